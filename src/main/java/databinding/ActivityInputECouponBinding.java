/*
 * Finds the coupon input field, add button, list and error view, and wires them to an
 * ECouponViewModel in setViewModel. Typed text flows into couponNumber, isAddCouponEnabled drives
 * the button, and each new coupon list refreshes a TextRowAdapter whose supplier rebuilds the menu
 * names from the list's current value. The error view shows on each network failure code and hides
 * on each list.
 */
package databinding;

import adapter.TextRowAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.domain.model.ECoupon;
import ecoupon.ECouponViewModel;
import java.util.ArrayList;
import java.util.List;
import widget.InverseTextWatcher;

/**
 * Binding of activity_input_e_coupon (variable viewModel): input_e_coupon_et two-way to
 * couponNumber, add_coupon_btn enabled by isAddCouponEnabled, recycler_view to the coupons' menus;
 * internet_conn_error_view shows on a network failure until the list loads.
 */
public class ActivityInputECouponBinding extends LayoutBinding {
    @NonNull
    public final EditText inputECouponEt;

    @NonNull
    public final Button addCouponBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View internetConnErrorView;

    @Nullable
    protected ECouponViewModel mViewModel;

    public ActivityInputECouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        inputECouponEt = root.findViewById(R.id.input_e_coupon_et);
        addCouponBtn = root.findViewById(R.id.add_coupon_btn);
        recyclerView = root.findViewById(R.id.recycler_view);
        internetConnErrorView = root.findViewById(R.id.internet_conn_error_view);
        setRootTag(root);
    }

    @Nullable
    public ECouponViewModel getViewModel() {
        return mViewModel;
    }

    /** Binds viewModel, observed for the lifecycle owner set before. */
    public void setViewModel(@Nullable ECouponViewModel viewModel) {
        // observe throws on a null lifecycle owner, and each call adds another watcher, adapter
        // and set of observers.
        mViewModel = viewModel;
        // Only field to LiveData is wired here: every text change writes the field's text into
        // couponNumber.
        inputECouponEt.addTextChangedListener(new InverseTextWatcher(
                () -> viewModel.getCouponNumber().setValue(inputECouponEt.getText().toString())));
        viewModel.isAddCouponEnabled().observe(getLifecycleOwner(), addCouponBtn::setEnabled);
        // The supplier builds a fresh list on each call, so the adapter sees the current coupons
        // after notifyDataSetChanged. Example: coupons with menus "A" and "B" give ["A", "B"].
        TextRowAdapter coupons = new TextRowAdapter(() -> {
            List<String> menus = new ArrayList<>();
            for (ECoupon coupon : viewModel.getECouponList().getValue()) menus.add(coupon.getMenuName());
            return menus;
        });
        recyclerView.setAdapter(coupons);
        // The order of events decides the error view: a failure code followed by a list leaves it
        // hidden, and a list followed by a failure code leaves it shown.
        viewModel.getECouponList().observe(getLifecycleOwner(), list -> {
            coupons.notifyDataSetChanged();
            internetConnErrorView.setVisibility(View.GONE);
        });
        viewModel.getNetworkFailCode().observe(getLifecycleOwner(), code -> internetConnErrorView.setVisibility(View.VISIBLE));
    }
}
