/*
 * Lets the user send a gift card to one or more receivers. Three view models are resolved lazily
 * through the provider classes and bound to the layout. The receiver list in
 * GiftToFriendViewModel.receiverArray feeds the recycler view and decides whether the send button
 * shows. A contact picked through ContactViewModel.selectedPerson is written into the receiver row
 * it names. The OK button checks the sender and every receiver before a confirm dialog opens, and
 * permission results either switch the contact view into phone-book mode or reload the device's
 * own number.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belreren.bhc.R;
import com.belreren.bhc.domain.model.GiftReceiver;

import databinding.ActivityGiftToFriendBinding;

import dialog.AlertDialogs;
import dialog.ConfirmDialogs;

import fragment.ContactsFragment;
import fragment.ReceiverFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import listener.ActionClickListener;
import listener.BackClickListener;
import listener.ContactPermissionCallback;
import listener.OkClickListener;
import listener.QrCreatedObserver;
import listener.ReceiverListObserver;
import listener.SendConfirmListener;

import observer.CommonObserver;

import util.Phone;

import viewmodel.ContactViewModel;
import viewmodel.GiftCardViewModel;
import viewmodel.GiftToFriendViewModel;

/**
 * 친구에게 선물하기 View
 */
public final class GiftToFriendActivity extends AppCompatActivity {
    public GiftToFriendActivity activity;
    public ActivityGiftToFriendBinding binding;
    /**
     * Each lazy runs its provider on the first getValue and then keeps that instance, so all later
     * calls share one view model per activity.
     */
    public final Lazy receiverViewModel = LazyKt.lazy(new ReceiverViewModelProvider(this));
    public final Lazy contactViewModel = LazyKt.lazy(new ContactViewModelProvider(this));
    public final Lazy giftViewModel = LazyKt.lazy(new GiftCardViewModelProvider(this));
    public final ContactsFragment contactsFragment = new ContactsFragment();
    /**
     * Both fragments share one container and are added hidden in onCreate.
     */
    public ReceiverFragment receiverFragment = new ReceiverFragment();
    public final String[] contactPermissions = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    /**
     * The launcher is registered in the constructor because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    public final ActivityResultLauncher permissionLauncher;

    public GiftToFriendActivity() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ContactPermissionCallback(this));
    }

    public final void onClickBackBtn(View view) {
        onBackPressed();
    }

    public final void onClickOkBtn(View view) {
        GiftToFriendViewModel viewModel = getReceiverViewModel();
        // The sender number is trimmed first, so a value made only of spaces counts as empty.
        String senderPhone = StringsKt.trim(viewModel.currentPhone.getValue()).toString();
        String message;
        // Each failed check sets message and breaks out of this labeled block to the alert at the
        // end; only a full pass shows the confirm dialog and returns early.
        validation: {
            if (senderPhone.length() == 0) {
                message = "\ubcf4\ub0b4\ub294 \uc0ac\ub78c \uc5f0\ub77d\ucc98\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694";
            } else if (Phone.PATTERN.matcher(senderPhone).matches()) {
                // The loop stops at the first receiver with an empty name, an empty phone, or a
                // phone that fails Phone.PATTERN; it keeps going only while each phone matches.
                Iterator<GiftReceiver> iterator = viewModel.receiverArray.getValue().iterator();
                String receiverPhone;
                do {
                    if (!iterator.hasNext()) {
                        // An empty list leaves the loop on its first test, so this check runs only
                        // after every receiver has passed.
                        if (viewModel.receiverArray.getValue().isEmpty()) {
                            message = "\ubc1b\ub294 \uc0ac\ub78c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4";
                            break validation;
                        }
                        // The confirm text is formatted with the sender's phone, not a receiver's.
                        String currentPhone = getReceiverViewModel().currentPhone.getValue();
                        String format = getString(R.string.gift_card_send_message);
                        ConfirmDialogs dialog = new ConfirmDialogs(this, String.format(format, currentPhone));
                        dialog.okListener = new SendConfirmListener(0, this);
                        dialog.show();
                        return;
                    }
                    GiftReceiver receiver = iterator.next();
                    if (StringsKt.trim(receiver.getName()).toString().length() == 0) {
                        message = "\ubc1b\ub294 \uc0ac\ub78c \uc774\ub984\uc744 \uc785\ub825\ud574\uc8fc\uc138\uc694";
                        break validation;
                    }
                    if (StringsKt.trim(receiver.getPhone()).toString().length() == 0) {
                        message = "\ubc1b\ub294 \uc0ac\ub78c \uc5f0\ub77d\ucc98\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694";
                        break validation;
                    }
                    // Example: with receivers A (valid) and B whose phone is "123", A passes, B
                    // fails the while test, and the loop ends at the invalid-receiver-phone
                    // message below.
                    receiverPhone = StringsKt.trim(receiver.getPhone()).toString();
                } while (Phone.PATTERN.matcher(receiverPhone).matches());
                message = "\ubc1b\ub294 \uc0ac\ub78c \ud578\ub4dc\ud3f0 \ubc88\ud638\ub97c\n\ub2e4\uc2dc \ud655\uc778\ud574\uc8fc\uc138\uc694";
            } else {
                message = "\ubcf4\ub0b4\ub294 \uc0ac\ub78c \ud578\ub4dc\ud3f0 \ubc88\ud638\ub97c\n\ub2e4\uc2dc \ud655\uc778\ud574\uc8fc\uc138\uc694";
            }
        }
        // Shown for whichever message the labeled block above set.
        new AlertDialogs(this, message).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift_to_friend);
        binding.setLifecycleOwner(this);
        binding.setReceiverViewModel(getReceiverViewModel());
        getContactViewModel();
        binding.setContactViewModel(getContactViewModel());
        giftViewModel.getValue();
        binding.setGiftViewModel((GiftCardViewModel) giftViewModel.getValue());

        activity = this;
        binding.sendButton.setOnClickListener(new ActionClickListener(4, this));
        // The sender number is prefilled from the device; it is set again in
        // onRequestPermissionsResult once request 2002 is granted.
        getReceiverViewModel().currentPhone.setValue(Phone.Device.getMyPhoneNumber(this));
        // receiverArray has two observers, this one and the ReceiverListObserver added below, and
        // both receive the initial list set at the end of onCreate.
        getReceiverViewModel().receiverArray.observe(this, new CommonObserver(8));
        getContactViewModel().checkPermission.observe(this, new ContactPermissionCallback(this));
        // A contact picked from the phone book fills the receiver row it was asked for.
        getContactViewModel().selectedPerson.observe(this, person -> {
            // The row is changed in place without setValue, so receiverArray observers are not
            // told; only the adapter is notified for that row. The position must be inside the
            // current list, or get throws.
            GiftReceiver receiver = getReceiverViewModel().receiverArray.getValue().get(person.getPosition());
            receiver.setName(person.getName());
            receiver.setPhone(person.getPhone());
            binding.receiverRecyclerView.getAdapter().notifyItemChanged(person.getPosition());
        });
        ((GiftCardViewModel) giftViewModel.getValue()).isQrCreated.observe(this, new QrCreatedObserver(this));

        // 연락처목록 Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments start hidden.
        transaction.add(R.id.fragment_layout, contactsFragment);
        transaction.add(R.id.fragment_layout, receiverFragment);
        transaction.hide(contactsFragment);
        transaction.hide(receiverFragment);
        transaction.commit();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.receiverRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.receiverRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws the row without a change animation.
        binding.receiverRecyclerView.setItemAnimator(null);
        // Registered before the initial list is set below, so this observer receives the
        // one-element list right away.
        getReceiverViewModel().receiverArray.observe(this, new ReceiverListObserver(1, this));

        // Start with one empty receiver
        GiftToFriendViewModel viewModel = getReceiverViewModel();
        ArrayList<GiftReceiver> receivers = new ArrayList<>();
        receivers.add(new GiftReceiver());
        viewModel.receiverArray.setValue(receivers);

        binding.backButton.setOnClickListener(new BackClickListener(3, this));
        binding.okButton.setOnClickListener(new OkClickListener(2, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The current grant state of each requested permission is read rather than grantResults.
        // An empty permissions array, as happens when a request is cancelled, leaves allGranted
        // true.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        // 2001: contacts permission, 2002: own phone number permission
        if (requestCode == 2001 && allGranted) {
            ((GiftCardViewModel) giftViewModel.getValue()).checkContactsPermission();
            // Setting PhoneBook mode notifies the ContactPermissionCallback observer registered in
            // onCreate.
            getContactViewModel().checkPermission.setValue(ContactViewModel.PermissionMode.PhoneBook);
        }
        if (requestCode == 2002 && allGranted) {
            getReceiverViewModel().currentPhone.setValue(Phone.Device.getMyPhoneNumber(this));
        }
    }

    public final void updateSendButtonVisibility(int receiverCount) {
        // The button shows below ten receivers: a count of 9 shows it and 10 hides it. INVISIBLE
        // keeps the button's layout space.
        binding.sendButton.setVisibility(receiverCount < 10 ? View.VISIBLE : View.INVISIBLE);
        getReceiverViewModel().updateListCount();
    }

    public final GiftToFriendViewModel getReceiverViewModel() {
        return (GiftToFriendViewModel) receiverViewModel.getValue();
    }

    public final ContactViewModel getContactViewModel() {
        return (ContactViewModel) contactViewModel.getValue();
    }

    public final void onReceiverListChanged(int position, ArrayList list) {
        // The adapter may be null if none has been attached yet; the send button is updated from
        // the list size either way.
        RecyclerView.Adapter adapter = binding.receiverRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
        updateSendButtonVisibility(list.size());
    }
}
