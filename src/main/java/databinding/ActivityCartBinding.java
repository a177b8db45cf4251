/*
 * Keeps the CartActivity passed to setActivity and finds no views; the root is tagged so the
 * binding can be looked up from it.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.activity.CartActivity;

/** Binding of activity_cart (variable activity). */
public class ActivityCartBinding extends LayoutBinding {
    @Nullable
    protected CartActivity mActivity;

    public ActivityCartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }

    /**
     * The reference is only stored; nothing is bound or refreshed.
     */
    public void setActivity(@Nullable CartActivity activity) {
        mActivity = activity;
    }
}
