/*
 * Swaps the OK action for onConfirmListener; okListener is no longer run, and with no listener set
 * OK only closes the dialog.
 */
package dialog

import android.content.Context
import listener.OnConfirmListener

/** A message whose OK runs onConfirmListener. */
class MessageAlertDialog(context: Context, message: String) : AlertDialogs(context, message) {

    var onConfirmListener: OnConfirmListener? = null

    override fun onOk() {
        onConfirmListener?.onConfirm()
    }
}
