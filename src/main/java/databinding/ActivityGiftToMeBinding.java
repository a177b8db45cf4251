/*
 * Finds the gift-to-me screen's views and wires them when the view models are set. setViewModel
 * links the phone field with currentPhone, fills and shows the result text whenever isQrCreated
 * emits, and hands the price and quantity views to bindGiftPrice along with the view model's
 * setters. setContactViewModel makes phone_book_btn post the PhoneBook permission mode.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.custom.CustomUnderlineEditText;
import viewmodel.ContactViewModel;
import viewmodel.GiftToMeViewModel;
import widget.GiftPriceViewsKt;

/**
 * Binding of activity_gift_to_me (variables viewModel, contactViewModel): my_phone_et two-way to
 * currentPhone, price_rg and quantity_et to the price and quantity (bindGiftPrice); gift_result_tv shows the order's
 * result once there is one; phone_book_btn asks contactViewModel for the phone book.
 */
public class ActivityGiftToMeBinding extends LayoutBinding {
    @NonNull
    public final View backButton;

    @NonNull
    public final View okButton;

    @NonNull
    public final CustomUnderlineEditText myPhoneEt;

    @NonNull
    public final TextView giftResultTv;

    @NonNull
    public final View phoneBookBtn;

    @NonNull
    public final EditText quantityEt;

    @Nullable
    protected GiftToMeViewModel mViewModel;

    @Nullable
    protected ContactViewModel mContactViewModel;

    public ActivityGiftToMeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        backButton = root.findViewById(R.id.back_button);
        okButton = root.findViewById(R.id.ok_button);
        myPhoneEt = root.findViewById(R.id.my_phone_et);
        giftResultTv = root.findViewById(R.id.gift_result_tv);
        phoneBookBtn = root.findViewById(R.id.phone_book_btn);
        quantityEt = root.findViewById(R.id.quantity_et);
        setRootTag(root);
    }

    /** Binds viewModel, observed for the lifecycle owner set before. */
    public void setViewModel(@Nullable GiftToMeViewModel viewModel) {
        // observe throws on a null lifecycle owner, and each call to this setter adds the
        // observers and bindings again.
        mViewModel = viewModel;
        // LiveData to field goes through setTextIfChanged; the watcher on the next line carries
        // edits back into currentPhone.
        viewModel.currentPhone.observe(getLifecycleOwner(), phone -> CustomUnderlineEditText.setTextIfChanged(myPhoneEt, phone));
        CustomUnderlineEditText.bindTextWatcher(myPhoneEt, () -> viewModel.currentPhone.setValue(myPhoneEt.getText()));
        // The emitted value is not read: any emission, true or false, sets the text from
        // resultMessage and makes it visible, and nothing here hides it again.
        viewModel.isQrCreated.observe(getLifecycleOwner(), created -> {
            giftResultTv.setText(viewModel.resultMessage(getRoot().getContext()));
            giftResultTv.setVisibility(View.VISIBLE);
        });
        // The method references are bound to this viewModel instance, so bindGiftPrice reports
        // price and quantity to it.
        GiftPriceViewsKt.bindGiftPrice(getRoot(), viewModel::setPrice, viewModel::setQuantity);
    }

    public void setContactViewModel(@Nullable ContactViewModel viewModel) {
        mContactViewModel = viewModel;
        // setValue notifies observers on every click, even when PhoneBook is already the value, so
        // each press is heard.
        phoneBookBtn.setOnClickListener(v -> viewModel.checkPermission.setValue(ContactViewModel.PermissionMode.PhoneBook));
    }
}
