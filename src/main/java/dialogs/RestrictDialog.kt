package dialogs

import android.content.Context
import dialog.AlertDialogs

/** Tells that use is restricted for now; OK runs onClickAction. */
class RestrictDialog(context: Context, message: String) : AlertDialogs(context, message) {

    @JvmField
    var onClickAction: (() -> Unit)? = null

    override fun onOk() {
        onClickAction?.invoke()
    }
}
