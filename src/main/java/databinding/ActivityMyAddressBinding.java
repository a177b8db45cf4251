/*
 * Holds the address screen's toolbar, found once from root, and the AddressViewModel last set.
 * getViewModel returns exactly what setViewModel stored, null before the first call; setting a
 * model ties no view to it here.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar;
import viewmodel.AddressViewModel;

/** Binding of activity_my_address (variable viewModel). */
public class ActivityMyAddressBinding extends LayoutBinding {
    @NonNull
    public final CustomActivityToolbar toolbar;

    @Nullable
    protected AddressViewModel mViewModel;

    public ActivityMyAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The layout must contain toolbar for this field to be filled.
        this.toolbar = root.findViewById(R.id.toolbar);
        setRootTag(root);
    }

    @Nullable
    public AddressViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(@Nullable AddressViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
