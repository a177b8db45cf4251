/*
 * Fills dialog_emergency_notice's three text views with header, title and message when the dialog
 * is created, with no window title.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.belreren.bhc.R

/**
 * Shows an emergency notice under its header; the close button runs onCancelAction.
 */
class EmergencyNoticeDialog(
    context: Context,
    private val header: String,
    private val title: String,
    private val message: String
) : Dialog(context) {
    @JvmField
    var onCancelAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_emergency_notice)
        // Back and touches outside do not close it.
        setCancelable(false)
        findViewById<TextView>(R.id.emergency_header_tv).text = header
        findViewById<TextView>(R.id.emergency_title_tv).text = title
        findViewById<TextView>(R.id.emergency_message_tv).text = message
        // The button does not dismiss the dialog itself; onCancelAction must close it if it should
        // go, and with none set a tap does nothing.
        findViewById<Button>(R.id.emergency_cancel_btn).setOnClickListener { onCancelAction?.invoke() }
    }
}
