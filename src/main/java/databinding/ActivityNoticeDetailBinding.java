/*
 * Holds the notice detail screen's toolbar, progress bar, web view and retry error layout, all
 * found once from root. The NoticeViewModel is stored and read back unchanged; nothing here ties a
 * view to it, so this class neither loads the page nor shows the error.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar;
import viewmodel.NoticeViewModel;

public class ActivityNoticeDetailBinding extends LayoutBinding {
    @NonNull
    public final CustomActivityToolbar toolbar;

    @NonNull
    public final LayoutErrorRetryBinding errorLayout;

    @NonNull
    public final View progressBar;

    @NonNull
    public final WebView webView;

    @Nullable
    protected NoticeViewModel mViewModel;

    public ActivityNoticeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.toolbar = root.findViewById(R.id.toolbar);
        // The error view is wrapped in its own binding, so its button is reached as
        // errorLayout.retryButton.
        this.errorLayout = new LayoutErrorRetryBinding(bindingComponent, root.findViewById(R.id.error_layout));
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.webView = root.findViewById(R.id.web_view);
        setRootTag(root);
    }

    @Nullable
    public NoticeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable NoticeViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
