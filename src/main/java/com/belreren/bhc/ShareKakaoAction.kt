/*
 * Shares a title, description, image URL and link through KakaoTalk on the UI thread. ctx must be
 * a CommonActivity, or the cast throws.
 */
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
        // The link sent is paramLink, which was captured when kakaoShareCallback built the lambda.
        sendKakaoTalk(
            ctx,
            title,
            desc,
            imageUrl,
            paramLink
        )
    }
}

/**
 * The bridge's shareKakao hands each call to shareKakaoAction with the link it was given.
 */
fun CommonJavascriptInterface.kakaoShareCallback(paramLink: String): (Context, String, String, String, String) -> Unit =
    { ctx, title, desc, imageUrl, link -> shareKakaoAction(ctx, title, desc, imageUrl, link, paramLink) }
