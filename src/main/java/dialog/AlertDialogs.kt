/*
 * Builds the dialog from layout_custom_dialog when it is first created, with the message and both
 * button texts; the left button shows only when a subclass turns hasCancelButton on, and OK goes
 * through onOk so subclasses can replace the okListener action.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import com.belreren.bhc.R
import com.belreren.bhc.databinding.LayoutCustomDialogBinding

/**
 * A message with an OK button (layout_custom_dialog). OK closes the dialog and then runs
 * okListener; the close button only closes it. The other dialogs of the screens build on this one.
 */
open class AlertDialogs(context: Context, private val message: String) : Dialog(context) {

    @JvmField
    var okListener: (() -> Unit)? = null

    /** Whether a cancel button stands next to OK. */
    protected open val hasCancelButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, as window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = LayoutCustomDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvMessage.text = message
        binding.btnRight.setText(R.string.default_alert_dialog_positive_button)
        binding.btnRight.setOnClickListener {
            // dismiss runs first, so the dialog is already closing when the OK action runs.
            dismiss()
            onOk()
        }
        binding.btnLeft.setText(R.string.default_alert_dialog_negative_button)
        binding.btnLeft.visibility = if (hasCancelButton) View.VISIBLE else View.GONE
        binding.btnLeft.setOnClickListener { dismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    protected open fun onOk() {
        okListener?.invoke()
    }
}
