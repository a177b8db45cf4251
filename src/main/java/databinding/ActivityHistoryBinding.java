/*
 * Tags the history layout's root with this binding and keeps an OrderHistoryViewModel from the
 * viewmodels package.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.databinding.LayoutBinding;
import viewmodels.OrderHistoryViewModel;

public class ActivityHistoryBinding extends LayoutBinding {
    @Nullable
    protected OrderHistoryViewModel mViewModel;

    public ActivityHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }

    /**
     * Only the reference is stored; nothing in the layout is bound to it.
     */
    public void setViewModel(@Nullable OrderHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
