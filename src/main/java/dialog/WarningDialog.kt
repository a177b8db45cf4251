/*
 * A confirm dialog whose OK calls onConfirmListener instead of okListener.
 */
package dialog

import android.content.Context
import listener.OnConfirmListener

/** A warning to confirm, with a notice under its title: OK runs onConfirmListener, cancel only closes. */
class WarningDialog(context: Context, message: String) : AlertDialogs(context, message) {

    /**
     * Joins title and notice into one message with an empty line between them.
     */
    constructor(context: Context, title: String, notice: String) : this(context, "$title\n\n$notice")

    var onConfirmListener: OnConfirmListener? = null

    override val hasCancelButton = true

    override fun onOk() {
        onConfirmListener?.onConfirm()
    }
}
