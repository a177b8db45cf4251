package com.belreren.bhc

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun CommonJavascriptInterface.sendIntentTask(
    txt: String,
    uri: Ref.ObjectRef<Uri?>,
    ctx: Context,
    intent: Intent
) {
    // When the bitmap comes back null, nothing is sent; otherwise sending continues on the main
    // dispatcher.
    val bitmap = convertBitmapFromURL(txt)
    if (bitmap != null) {
        CoroutineScope(Dispatchers.Main).launch {
            sendIntentMain(uri, ctx, intent, bitmap)
        }
    }
}
