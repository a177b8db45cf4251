/*
 * Toolbar back action that goes through onBackPressed, so the address screen's own back handling
 * runs too.
 */
package action

import com.belreren.bhc.presentation.ui.activity.MyAddressActivity

/** MyAddressActivity's toolbar back: the screen's back step. */
class BackToolbarClickAction(private val activity: MyAddressActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
