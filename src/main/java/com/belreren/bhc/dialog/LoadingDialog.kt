/*
 * Wraps an AppCompatDialog that shows the dialog_loading layout as a non-cancelable overlay on a
 * transparent, half-dimmed window. The constructor builds the dialog once, and show and dismiss
 * can then be called repeatedly. With a null activity no dialog exists, so every call does nothing
 * and isShowing reports false.
 */
package com.belreren.bhc.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.belreren.bhc.R

/**
 * 로딩 스타트/종료 다이얼로그
 * */
class LoadingDialog(
    activity: Activity?
) {
    private var loadingDialog: AppCompatDialog?= null
    private var mLoadingImage: ImageView? = null

    init {
        loadingDialog = activity?.let { AppCompatDialog(it) }
        loadingDialog?.let {
            it.setContentView(R.layout.dialog_loading)
            it.setCancelable(false)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            it.window?.setDimAmount(0.5f)
        }

        // This lookup only works because setContentView has already run above.
        mLoadingImage = loadingDialog?.findViewById(R.id.iv_loading)
    }

    fun show() {
        try {
            loadingDialog?.apply { show() }
        } catch (e: Exception) {
            // Exceptions from showing or dismissing are printed and swallowed, never rethrown.
            e.printStackTrace()
        }
    }

    fun dismiss() {
        try {
            // Any animation on the loading image is cleared before the dialog closes.
            mLoadingImage?.clearAnimation()
            loadingDialog?.apply { dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val isShowing: Boolean get() = loadingDialog?.isShowing ?: false
}
