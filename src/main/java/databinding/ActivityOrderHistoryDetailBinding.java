/*
 * A binding for the order history detail layout that holds no view fields, only the
 * OrderHistoryDetailViewModel; getViewModel returns what setViewModel stored last, or null before
 * any set. Its root is tagged through setRootTag like the other bindings.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.databinding.LayoutBinding;
import viewmodel.OrderHistoryDetailViewModel;

public class ActivityOrderHistoryDetailBinding extends LayoutBinding {
    @Nullable
    protected OrderHistoryDetailViewModel mViewModel;

    public ActivityOrderHistoryDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }

    @Nullable
    public OrderHistoryDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable OrderHistoryDetailViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
