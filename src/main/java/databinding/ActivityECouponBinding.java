/*
 * Keeps a viewmodel.ECouponViewModel, a different type from the ecoupon.ECouponViewModel that the
 * input screen binds, and finds no views.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.databinding.LayoutBinding;
import viewmodel.ECouponViewModel;

/** Binding of activity_e_coupon (variable viewModel). */
public class ActivityECouponBinding extends LayoutBinding {
    @Nullable
    protected ECouponViewModel mViewModel;

    public ActivityECouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }

    /**
     * This only stores the view model; with no bindings to run, nothing in the layout changes.
     */
    public void setViewModel(@Nullable ECouponViewModel viewModel) {
        mViewModel = viewModel;
    }
}
