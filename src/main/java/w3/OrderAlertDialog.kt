/*
 * An AlertDialogs subclass whose OK runs an action the caller sets, or does nothing when okAction
 * is null.
 */
package w3

import android.content.Context
import dialog.AlertDialogs

/** The order page's alert: a message whose OK runs okAction. */
class OrderAlertDialog(context: Context, message: String) : AlertDialogs(context, message) {

    @JvmField
    var okAction: (() -> Unit)? = null

    override fun onOk() {
        okAction?.invoke()
    }
}
