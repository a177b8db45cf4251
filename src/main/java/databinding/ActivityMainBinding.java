/*
 * Binds the main tab screen: the bottom navigation and progress view are found once from root, and
 * inflate builds the whole layout. The view model is only held; no view follows it here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import viewmodels.MainViewModel;

/** Binding of activity_main_tabs, the presentation main screen (variable viewModel). */
public class ActivityMainBinding extends LayoutBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final View progressView;

    @Nullable
    protected MainViewModel mViewModel;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bottomNavigation = root.findViewById(R.id.bottom_navigation);
        this.progressView = root.findViewById(R.id.progress_view);
        setRootTag(root);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the caller must add the root itself; the result is
        // the binding the data binding library maps to activity_main_tabs.
        return DataBindingUtil.inflate(inflater, R.layout.activity_main_tabs, null, false);
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
