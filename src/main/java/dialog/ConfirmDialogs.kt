/*
 * Shows the base dialog's cancel button; OK keeps the inherited okListener action.
 */
package dialog

import android.content.Context

/** Asks to confirm: OK runs okListener, cancel only closes. */
class ConfirmDialogs(context: Context, message: String) : AlertDialogs(context, message) {
    override val hasCancelButton = true
}
