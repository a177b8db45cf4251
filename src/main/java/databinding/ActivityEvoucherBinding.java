/*
 * Keeps the EVoucherViewModel passed to setViewModel and finds no views; the root is tagged so the
 * binding can be found from it.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.databinding.LayoutBinding;
import viewmodel.EVoucherViewModel;

/** Binding of activity_evoucher (variable viewModel). */
public class ActivityEvoucherBinding extends LayoutBinding {
    @Nullable
    protected EVoucherViewModel mViewModel;

    public ActivityEvoucherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }

    /**
     * Only the reference is stored; no observers are attached.
     */
    public void setViewModel(@Nullable EVoucherViewModel viewModel) {
        mViewModel = viewModel;
    }
}
