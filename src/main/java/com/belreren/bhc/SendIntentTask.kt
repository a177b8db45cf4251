package com.belreren.bhc

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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

/**
 * The main-thread half of sharing an image: the bitmap is saved for the file provider and offered
 * to the share sheet as a PNG.
 */
fun CommonJavascriptInterface.sendIntentMain(
    uri: Ref.ObjectRef<Uri?>,
    ctx: Context,
    intent: Intent,
    bitmap: Bitmap
) {
    uri.element = getImageFromBitmap(ctx, bitmap)
    intent.putExtra(Intent.EXTRA_STREAM, uri.element)
    intent.type = "image/png"
    ctx.startActivity(Intent.createChooser(intent, null))
}
