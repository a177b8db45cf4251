/*
 * Runs the AlertDialogs setup first, then makes the dialog uncancelable and replaces the
 * close-only listener on btnCancel.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import com.belreren.bhc.R
import dialog.AlertDialogs

/**
 * Tells that use is restricted for now; OK runs onClickAction, and so does the close button. Back
 * does not close it.
 */
class RestrictDialog(context: Context, message: String) : AlertDialogs(context, message) {

    @JvmField
    var onClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // Set after super.onCreate, when the content exists, so this listener replaces the
        // inherited one.
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            onOk()
        }
    }

    override fun onOk() {
        onClickAction?.invoke()
    }
}
