// Stand-in for the Kakao SDK's share client (see KakaoSdk.kt): it hands a card to an installed
// KakaoTalk app.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.FeedTemplate

class ShareClient private constructor() {
    fun isKakaoTalkSharingAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(KAKAO_TALK_PACKAGE) != null

    fun shareDefault(
        context: Context,
        template: FeedTemplate,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit
    ) {
        if (!isKakaoTalkSharingAvailable(context)) {
            callback(null, IllegalStateException("KakaoTalk is not installed"))
            return
        }
        // The kakaolink URI is put together locally with no call to Kakao, whereas the SDK's
        // shareDefault first has Kakao's API validate the template and reports a rejection through
        // the callback.
        val uri = Uri.Builder().scheme("kakaolink").authority("send")
            .appendQueryParameter("appkey", KakaoSdk.appKey)
            .appendQueryParameter("template_json", Gson().toJson(template))
            .build()
        callback(SharingResult(Intent(Intent.ACTION_VIEW, uri).setPackage(KAKAO_TALK_PACKAGE)), null)
    }

    companion object {
        const val KAKAO_TALK_PACKAGE = "com.kakao.talk"
        val instance by lazy { ShareClient() }
    }
}
