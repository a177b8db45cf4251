// Stand-in for the Kakao SDK's web sharer (see KakaoSdk.kt): the page that shares a card without the
// KakaoTalk app.
package com.kakao.sdk.share

import android.net.Uri
import com.google.gson.Gson
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.template.model.FeedTemplate

class WebSharerClient private constructor() {
    fun makeDefaultUrl(template: FeedTemplate): Uri =
        Uri.Builder().scheme("https").authority(SHARER_HOST).path("talk/friends/picker/link")
            .appendQueryParameter("app_key", KakaoSdk.appKey)
            .appendQueryParameter("template_json", Gson().toJson(template))
            .build()

    companion object {
        const val SHARER_HOST = "sharer.kakao.com"
        val instance by lazy { WebSharerClient() }
    }
}
