/*
 * Shows a modal message dialog from a custom layout in one of two modes, picked by the confirm
 * flag: a single right-hand button, or left and right buttons. Callers build it with newInstance,
 * which stores the text and mode in the fragment arguments. They attach listeners with the setters
 * and then call show. onCreateDialog reads the arguments back, while the listeners live only in
 * fields of this instance. Each button runs its listener, if one is set, and then dismisses the
 * dialog.
 */
package com.belreren.bhc

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belreren.bhc.databinding.LayoutCustomDialogBinding
import com.belreren.bhc.util.convertDpToPixel

class CustomFragmentDialog : DialogFragment() {

    private var message: String? = null
    private var posButton: String? = null
    private var negButton: String? = null
    private var isConfirm = false

    /**
     * The click lambdas read these fields only when a button is pressed, so a listener set any
     * time before the click is used.
     */
    private var positive_Listener: View.OnClickListener? = null
    private var negative_Listener: View.OnClickListener? = null
    private var cancel_Listener: View.OnClickListener? = null

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            message = it.getString(KEY_MESSAGE)
            posButton = it.getString(KEY_POSBUTTON)
            negButton = it.getString(KEY_NEGBUTTON)
            isConfirm = it.getBoolean(KEY_CONFIRM)
        }

        val binding = LayoutCustomDialogBinding.inflate(LayoutInflater.from(context))
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        dialogBuilder.setView(binding.root)
        val dialog = dialogBuilder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // Together with isCancelable below, this stops back presses and outside touches from
        // closing the dialog, so the buttons are the only way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        isCancelable = false
        binding.tvMessage.text = message
        // Single-button mode: btnLeft is hidden and only the cancel and right buttons are wired. A
        // missing label falls back to the default string resource; with no arguments at all,
        // isConfirm stays false and this branch is taken.
        if (!isConfirm) {
            binding.btnRight.text = posButton ?: getString(R.string.default_alert_dialog_positive_button)
            binding.btnCancel.setOnClickListener{
                cancel_Listener?.onClick(it)
                // The listener may already have dismissed the dialog, so dismiss is called only
                // while it is still showing.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            binding.btnRight.setOnClickListener {
                positive_Listener?.onClick(it)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            binding.btnLeft.visibility = View.GONE
            val currentContext = context
            currentContext?.let {
                binding.btnRight.run {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // Pushes the lone right button down by 40 dp, converted to pixels for the
                    // current density, with no other margins; this is skipped when the fragment
                    // has no context.
                    params.setMargins(convertDpToPixel(it, 0), convertDpToPixel(it, 40), convertDpToPixel(it, 0), convertDpToPixel(it, 0))
                    layoutParams = params
                }
            }
        } else {
            // Confirm mode: each label falls back to its default on its own, so passing only one
            // still shows the default text for the other.
            binding.btnLeft.text = negButton ?: getString(R.string.default_alert_dialog_negative_button)
            binding.btnRight.text = posButton ?: getString(R.string.default_alert_dialog_positive_button)
            binding.btnCancel.setOnClickListener{
                cancel_Listener?.onClick(it)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            binding.btnLeft.setOnClickListener {
                negative_Listener?.onClick(it)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            binding.btnRight.setOnClickListener {
                positive_Listener?.onClick(it)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, where a plain commit would throw.
            this.add(this@CustomFragmentDialog, tag)
            this.commitAllowingStateLoss()
        }
    }

    /**
     * A null argument is ignored, so an earlier listener stays in place and cannot be cleared
     * through this setter.
     */
    fun setPositiveListener(positiveListener: View.OnClickListener?) {
        positiveListener?.let {
            positive_Listener = it
        }
    }

    fun setNegativeListener(negativeListener: View.OnClickListener?) {
        negativeListener?.let {
            negative_Listener = it
        }
    }

    fun setCancelListener(cancelListener: View.OnClickListener?) {
        cancelListener?.let {
            cancel_Listener = it
        }
    }

    companion object {
        const val KEY_MESSAGE = "MESSAGE"
        const val KEY_POSBUTTON = "POSBUTTON"
        const val KEY_NEGBUTTON = "NEGBUTTON"
        const val KEY_CONFIRM = "CONFIRM"

        @JvmStatic
        fun newInstance(message: String?, posButton: String?, negButton: String?, isConfirm: Boolean) = CustomFragmentDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_MESSAGE, message)
                putString(KEY_POSBUTTON, posButton)
                putString(KEY_NEGBUTTON, negButton)
                putBoolean(KEY_CONFIRM, isConfirm)
            }
        }
    }
}
