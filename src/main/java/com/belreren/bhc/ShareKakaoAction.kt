package com.belreren.bhc

import android.content.Context
import com.belreren.bhc.util.sendKakaoTalk

private fun CommonJavascriptInterface.shareKakaoAction(
    ctx: Context,
    title: String,
    desc: String,
    imageUrl: String,
    link: String,
    paramLink: String
) {
    (ctx as CommonActivity).runOnUiThread {
        // Posted to the UI thread; ctx must be a CommonActivity, or the cast throws.
        sendKakaoTalk(
            ctx,
            title,
            desc,
            imageUrl,
            paramLink
        )
    }
}
