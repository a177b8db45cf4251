/*
 * Tags the FAQ layout's root with this binding and keeps a FaqViewModel; no views are looked up.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.databinding.LayoutBinding;
import viewmodel.FaqViewModel;

public class ActivityFaqBinding extends LayoutBinding {
    @Nullable
    protected FaqViewModel mViewModel;

    public ActivityFaqBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }

    /**
     * Storing is all this does; no observer is attached.
     */
    public void setViewModel(@Nullable FaqViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
