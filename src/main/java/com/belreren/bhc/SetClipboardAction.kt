/*
 * Copies a string to the system clipboard on the UI thread, so ctx must be a CommonActivity or the
 * cast throws. The text copied is paramText, which is fixed when clipboardCallback builds the
 * lambda.
 */
package com.belreren.bhc

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast

private fun CommonJavascriptInterface.setClipboardAction(
    ctx: Context,
    text: String,
    paramText: String
) {
    (ctx as CommonActivity).runOnUiThread {
        val clipboardManager =
            ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", paramText)
        clipboardManager.setPrimaryClip(clipData)

        // S_V2 is API 32 (Android 12L). Android 13 and later show their own copy confirmation, so
        // the toast appears only up to 12L.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Toast.makeText(
                context,
                "클립보드에 복사되었어요.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * The bridge's setClipboard hands each call to setClipboardAction with the text it was given.
 */
fun clipboardCallback(paramText: String, jsi: CommonJavascriptInterface): (Context, String) -> Unit =
    { ctx, text -> jsi.setClipboardAction(ctx, text, paramText) }
