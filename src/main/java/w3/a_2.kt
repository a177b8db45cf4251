package w3

import android.content.Context
import dialog.AlertDialogs

/** The order page's alert: a message whose OK runs n. */
class a_2(context: Context, message: String) : AlertDialogs(context, message) {

    @JvmField
    var n: (() -> Unit)? = null

    override fun onOk() {
        n?.invoke()
    }
}
