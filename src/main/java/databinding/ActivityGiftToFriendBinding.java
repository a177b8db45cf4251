/*
 * Finds the gift-to-friend screen's buttons, receiver list, sender phone field and count text, and
 * wires them when view models are set. setReceiverViewModel links the phone field with
 * currentPhone, installs a ReceiverAdapter and shows the list count; setContactViewModel then
 * hands the contact view model to that adapter. The calls must come in order: lifecycle owner
 * first, then the receiver view model, then the contact view model.
 */
package databinding;

import adapter.ReceiverAdapter;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.custom.CustomUnderlineEditText;
import viewmodel.ContactViewModel;
import viewmodel.GiftCardViewModel;
import viewmodel.GiftToFriendViewModel;

/**
 * Binding of activity_gift_to_friend (variables receiverViewModel, contactViewModel, giftViewModel):
 * sender_phone_et two-way to currentPhone, receiver_recycler_view to the receivers,
 * receiver_count_tv to their number; each row's phone book button asks contactViewModel.
 */
public class ActivityGiftToFriendBinding extends LayoutBinding {
    @NonNull
    public final View backButton;

    @NonNull
    public final View okButton;

    @NonNull
    public final View sendButton;

    @NonNull
    public final RecyclerView receiverRecyclerView;

    @NonNull
    public final CustomUnderlineEditText senderPhoneEt;

    @NonNull
    public final TextView receiverCountTv;

    @Nullable
    protected GiftToFriendViewModel mReceiverViewModel;

    @Nullable
    protected ContactViewModel mContactViewModel;

    @Nullable
    protected GiftCardViewModel mGiftViewModel;

    public ActivityGiftToFriendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        backButton = root.findViewById(R.id.back_button);
        okButton = root.findViewById(R.id.ok_button);
        sendButton = root.findViewById(R.id.send_button);
        receiverRecyclerView = root.findViewById(R.id.receiver_recycler_view);
        senderPhoneEt = root.findViewById(R.id.sender_phone_et);
        receiverCountTv = root.findViewById(R.id.receiver_count_tv);
        setRootTag(root);
    }

    /** Binds receiverViewModel, observed for the lifecycle owner set before. */
    public void setReceiverViewModel(@Nullable GiftToFriendViewModel viewModel) {
        // observe throws on a null lifecycle owner. Each call adds another set of observers, so
        // call this once per binding.
        mReceiverViewModel = viewModel;
        // LiveData to field: each new currentPhone value goes through setTextIfChanged into
        // senderPhoneEt.
        viewModel.currentPhone.observe(getLifecycleOwner(), phone -> CustomUnderlineEditText.setTextIfChanged(senderPhoneEt, phone));
        // Field to LiveData: edits are written back into currentPhone.
        CustomUnderlineEditText.bindTextWatcher(senderPhoneEt, () -> viewModel.currentPhone.setValue(senderPhoneEt.getText()));
        // A new adapter replaces any earlier one and drops a contact view model set before it, so
        // set that view model again afterwards.
        receiverRecyclerView.setAdapter(new ReceiverAdapter(viewModel));
        // Example: a count of 3 is passed as the format argument of R.string.gift_receiver_count.
        viewModel.getListCount().observe(getLifecycleOwner(),
                count -> receiverCountTv.setText(getRoot().getContext().getString(R.string.gift_receiver_count, count)));
    }

    /**
     * The cast reads the adapter made in setReceiverViewModel; before that call getAdapter() is
     * null and this fails.
     */
    public void setContactViewModel(@Nullable ContactViewModel viewModel) {
        mContactViewModel = viewModel;
        ((ReceiverAdapter) receiverRecyclerView.getAdapter()).contactViewModel = viewModel;
    }

    /**
     * This only stores the gift view model.
     */
    public void setGiftViewModel(@Nullable GiftCardViewModel viewModel) {
        mGiftViewModel = viewModel;
    }
}
