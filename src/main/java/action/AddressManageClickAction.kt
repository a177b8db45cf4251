/*
 * Flips manage mode in the activity's AddressViewModel and relabels addressManageTv to match, so
 * the label always names what the next tap will do.
 */
package action

import android.widget.TextView
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MyAddressActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.AddressViewModel

/** MyAddressActivity's "manage": turns the list's manage mode on ("done" then ends it). */
class AddressManageClickAction(private val activity: MyAddressActivity) : () -> Unit {
    override fun invoke() {
        val manageMode = activity.getViewModel<AddressViewModel>().isManageMode
        // A null value counts as off, so the first tap turns manage mode on.
        manageMode.value = manageMode.value != true
        activity.findViewById<TextView>(R.id.addressManageTv)
            .setText(if (manageMode.value == true) R.string.common_text_done else R.string.common_text_manage)
    }
}
