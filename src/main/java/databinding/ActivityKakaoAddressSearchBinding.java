/*
 * Holds the address search screen's toolbar, progress view and connection error view, each found
 * once from the inflated root, and ties the view model's two flags to the visibility of the latter
 * two. The layout must hold all three ids for the fields to be filled.
 */
package databinding;

import address.KakaoAddressViewModel;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar;

/**
 * Binding of activity_kakao_address_search (variable viewModel): progress_view shows while
 * isProgressVisible, internet_conn_error_view while isInternetError.
 */
public class ActivityKakaoAddressSearchBinding extends LayoutBinding {
    @NonNull
    public final CustomActivityToolbar toolbar;

    @NonNull
    public final View progressView;

    @NonNull
    public final View internetConnErrorView;

    @Nullable
    protected KakaoAddressViewModel mViewModel;

    public ActivityKakaoAddressSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        progressView = root.findViewById(R.id.progress_view);
        internetConnErrorView = root.findViewById(R.id.internet_conn_error_view);
        setRootTag(root);
    }

    /** Binds viewModel, observed for the lifecycle owner set before. */
    public void setViewModel(@Nullable KakaoAddressViewModel viewModel) {
        mViewModel = viewModel;
        // GONE rather than INVISIBLE, so a hidden view also frees its layout space; each
        // setViewModel call adds another pair of observers instead of replacing the earlier ones.
        viewModel.isProgressVisible.observe(getLifecycleOwner(),
                visible -> progressView.setVisibility(visible ? View.VISIBLE : View.GONE));
        viewModel.isInternetError.observe(getLifecycleOwner(),
                error -> internetConnErrorView.setVisibility(error ? View.VISIBLE : View.GONE));
    }
}
