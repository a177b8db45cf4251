/*
 * Lets the user send a gift to their own phone number. GiftToMeViewModel.currentPhone starts with
 * the device's number, and a contact picked through ContactViewModel.selectedPerson replaces it.
 * The OK button checks that number against Phone.PATTERN and either opens a confirm dialog or
 * shows an alert. A granted contacts request switches the contact view model back into phone-book
 * mode.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.belreren.bhc.R;
import com.belreren.bhc.presentation.ui.custom.CustomUnderlineEditText;

import databinding.ActivityGiftToMeBinding;

import dialog.AlertDialogs;
import dialog.ConfirmDialogs;

import fragment.ContactsFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import listener.BackClickListener;
import listener.OkClickListener;
import listener.PermissionModeObserver;
import listener.SendToMeConfirmListener;

import util.Phone;

import viewmodel.ContactViewModel;
import viewmodel.GiftToMeViewModel;

public final class GiftToMeActivity extends AppCompatActivity {
    public ActivityGiftToMeBinding binding;
    /**
     * Looked up in onCreate and read in onClickOkBtn for the confirm text.
     */
    public CustomUnderlineEditText phoneEditText;
    public final Lazy meViewModel = LazyKt.lazy(new MeViewModelProvider(this));
    public final Lazy contactViewModel = LazyKt.lazy(new MeContactViewModelProvider(this));
    public final ContactsFragment contactsFragment = new ContactsFragment();

    public final void onClickBackBtn(View view) {
        onBackPressed();
    }

    public final void onClickOkBtn(View view) {
        GiftToMeViewModel viewModel = getMeViewModel();
        // Trimmed before checking, so an input made only of spaces is treated as empty.
        String phone = StringsKt.trim(viewModel.currentPhone.getValue()).toString();
        String message;
        if (phone.length() == 0) {
            message = "\uc5f0\ub77d\ucc98\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694";
        } else {
            if (Phone.PATTERN.matcher(phone).matches()) {
                // The confirm text takes the number from the edit text, not from the trimmed
                // view-model value checked above.
                String myPhone = phoneEditText.getText();
                String format = getString(R.string.gift_card_send_message);
                ConfirmDialogs dialog = new ConfirmDialogs(this, String.format(format, myPhone));
                dialog.okListener = new SendToMeConfirmListener(0, this);
                dialog.show();
                return;
            }
            message = "\ud578\ub4dc\ud3f0 \ubc88\ud638\ub97c \ub2e4\uc2dc \ud655\uc778\ud574\uc8fc\uc138\uc694";
        }
        // Reached only when the number is empty or fails the pattern; a valid number returns after
        // opening the confirm dialog.
        new AlertDialogs(this, message).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift_to_me);
        binding.setLifecycleOwner(this);
        binding.setViewModel(getMeViewModel());
        contactViewModel.getValue();
        binding.setContactViewModel((ContactViewModel) contactViewModel.getValue());

        // Found through the bound root view by id, so it must come after setContentView.
        phoneEditText = binding.getRoot().findViewById(R.id.my_phone_et);
        getMeViewModel().currentPhone.setValue(Phone.Device.getMyPhoneNumber(this));
        ((ContactViewModel) contactViewModel.getValue()).checkPermission.observe(this, new PermissionModeObserver(1, this));
        ((ContactViewModel) contactViewModel.getValue()).selectedPerson.observe(this, person -> getMeViewModel().currentPhone.setValue(person.getPhone()));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The contacts fragment is added hidden into the layout's fragment container.
        transaction.add(R.id.fragment_layout, contactsFragment);
        transaction.hide(contactsFragment);
        transaction.commit();

        binding.backButton.setOnClickListener(new BackClickListener(4, this));
        binding.okButton.setOnClickListener(new OkClickListener(3, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2001: contacts permission; once granted, the phone book is asked for again and shows.
        if (requestCode == 2001 && checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ((ContactViewModel) contactViewModel.getValue()).checkPermission.setValue(ContactViewModel.PermissionMode.PhoneBook);
        }
    }

    public final GiftToMeViewModel getMeViewModel() {
        return (GiftToMeViewModel) meViewModel.getValue();
    }
}
