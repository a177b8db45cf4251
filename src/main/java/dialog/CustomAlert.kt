/*
 * Replaces okListener with type, which does nothing until set; a set okListener is ignored.
 */
package dialog

import android.content.Context

/** A message whose OK runs type. */
class CustomAlert(context: Context, message: String) : AlertDialogs(context, message) {

    var type: () -> Unit = {}

    override fun onOk() = type()
}
