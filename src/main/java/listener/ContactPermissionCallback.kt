package listener

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity
import viewmodel.ContactViewModel

/**
 * GiftToFriendActivity's phone book: when it is asked for, ContactsFragment shows if the contacts
 * permissions are granted, else they are requested; once they are granted, it shows.
 */
class ContactPermissionCallback(private val activity: GiftToFriendActivity) :
    ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>>, Observer<ContactViewModel.PermissionMode> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        if (activity.contactPermissions.all { result[it] == true }) showContacts()
    }

    override fun onChanged(value: ContactViewModel.PermissionMode) {
        if (activity.contactPermissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            showContacts()
        } else {
            activity.permissionLauncher.launch(activity.contactPermissions)
        }
    }

    private fun showContacts() {
        activity.supportFragmentManager.beginTransaction().show(activity.contactsFragment).commit()
    }
}
