/*
 * Runnable that, for id 0, shows the given message as a short toast on the address screen; other
 * ids do nothing.
 */
package action

import android.widget.Toast
import com.belreren.bhc.presentation.ui.activity.MyAddressActivity

/** MyAddressActivity's messages, one case per use. */
class ShowMessageAction(
    private val id: Int,
    private val message: CharSequence,
    private val activity: MyAddressActivity
) : Runnable {
    override fun run() {
        when (id) {
            // showMessage: a toast
            0 -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
