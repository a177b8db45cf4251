/*
 * Shows a non-cancelable message dialog with one or two buttons. newInstance puts the message,
 * button texts and mode into the arguments bundle, onCreate copies them into fields, and
 * onCreateDialog builds the view from those fields. The click listeners are kept only in fields on
 * the instance, outside the bundle, and are set through the two setters.
 */
package com.belreren.bhc.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belreren.bhc.R
import com.belreren.bhc.databinding.LayoutNetworkCustomDialogBinding

/**
 * 메시지와 버튼 문구를 지정해서 사용하는 다이얼로그.
 *
 * isConfirm 필드를 활용해서 버튼 개수 선택가능.
 * 1개 버튼만 필요한 경우 버튼 문구를 자유롭게 변경가능하며
 * 기본값은 string 리소스에서 가져옴
 *
 * */
class NetworkFragmentDialog : DialogFragment() {
    private var message: String? = null
    private var posButton: String? = null
    private var negButton: String? = null
    private var isConfirm: Boolean = false

    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    companion object {
        /**
         * These keys must match the ones read in onCreate. A null button text is allowed, and the
         * string resource default is used when the dialog is built.
         */
        fun newInstance(message: String?, posButton: String?, negButton: String?, isConfirm: Boolean): NetworkFragmentDialog {
            return NetworkFragmentDialog().apply {
                arguments = Bundle().apply {
                    putString("MESSAGE", message)
                    putString("POS_BUTTON", posButton)
                    putString("NEG_BUTTON", negButton)
                    putBoolean("IS_CONFIRM", isConfirm)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments is null, the fields keep their defaults: no message, no button texts and
        // the single-button mode.
        arguments?.apply {
            message = getString("MESSAGE")
            posButton = getString("POS_BUTTON")
            negButton = getString("NEG_BUTTON")
            isConfirm = getBoolean("IS_CONFIRM")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // View Binding 초기화
        val dialogBinding = LayoutNetworkCustomDialogBinding.inflate(
            LayoutInflater.from(context)
        )

        // AlertDialog 생성
        val dialog = AlertDialog.Builder(requireActivity(), R.style.NetworkCustomDialog)
            .setView(dialogBinding.root)
            .create()

        // Both the dialog and the fragment are marked non-cancelable, so the back key and outside
        // touches do nothing and only a button click closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        setCancelable(false)

        // 메시지 설정
        dialogBinding.tvMessage.text = message

        // In confirm mode the left button is the negative one and the right button is the positive
        // one. Otherwise only the right button is shown, labeled with posButton, and negButton is
        // ignored.
        if (isConfirm) {
            dialogBinding.btnLeft.text = negButton ?: getString(R.string.default_alert_dialog_negative_button)
            dialogBinding.btnRight.text = posButton ?: getString(R.string.default_alert_dialog_positive_button)
            // The listener runs first and then the dialog closes. With no listener set, the click
            // only closes the dialog.
            dialogBinding.btnLeft.setOnClickListener {
                negativeListener?.onClick(it)
                if (dialog.isShowing) dialog.dismiss()
            }
            dialogBinding.btnRight.setOnClickListener {
                positiveListener?.onClick(it)
                if (dialog.isShowing) dialog.dismiss()
            }
        } else {
            dialogBinding.btnRight.text = posButton ?: getString(R.string.default_alert_dialog_positive_button)
            dialogBinding.btnRight.setOnClickListener {
                positiveListener?.onClick(it)
                if (dialog.isShowing) dialog.dismiss()
            }
            // GONE, rather than INVISIBLE, means the hidden left button takes up no layout space.
            dialogBinding.btnLeft.visibility = View.GONE
        }

        return dialog
    }

    fun setPositiveListener(listener: View.OnClickListener) {
        this.positiveListener = listener
    }

    fun setNegativeListener(listener: View.OnClickListener) {
        this.negativeListener = listener
    }

    /**
     * Committing with state loss allowed means showing the dialog after onSaveInstanceState does
     * not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }
}
