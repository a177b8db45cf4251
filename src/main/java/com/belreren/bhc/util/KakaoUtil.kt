/*
 * Builds a KakaoTalk feed message from the given title, description, image and link, then shares
 * it. If the KakaoTalk app can share, the SDK returns an intent that this code starts itself.
 * Otherwise the same template becomes a web sharer URL that is opened in a browser.
 */
package com.belreren.bhc.util

import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Context
import android.util.Log
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

fun sendKakaoTalk(context: Context, title: String, desc: String, imageUrl: String, link: String) {

    val feedTemplate = FeedTemplate(
        content = Content(
            title = title,
            imageUrl = imageUrl,
            link = Link(
                webUrl = link,
                mobileWebUrl = link
            ),
            description = desc
        ),
        buttons = listOf(
            Button(
                "이벤트 보러가기", Link(
                    androidExecutionParams = mapOf(
                        "linkData" to "url=$link"
                    ),
                    iosExecutionParams = mapOf(
                        "linkData" to "url=$link"
                    )
                )
            )
        )
    )

    if (ShareClient.instance.isKakaoTalkSharingAvailable(context)) {
        // The callback either logs the error or starts the returned intent, and only that started
        // intent opens KakaoTalk. If both values are null, nothing happens.
        ShareClient.instance.shareDefault(context, feedTemplate) { sharingResult, error ->
            when {
                error != null -> {
                    Log.e(TAG, "카카오톡 공유 실패", error)
                }
                sharingResult != null -> {
                    Log.d(TAG, "카카오톡 공유 성공 ${sharingResult.intent}")
                    context.startActivity(sharingResult.intent)
                }
            }
        }
    } else {
        // 카카오톡이 없으면 웹 공유 페이지를 브라우저로 연다
        val url = WebSharerClient.instance.makeDefaultUrl(feedTemplate)

        try {
            // openWithDefault throws UnsupportedOperationException when no Custom Tabs browser is
            // available; any other browser opens the page then.
            KakaoCustomTabsClient.openWithDefault(context, url)
        } catch (e: UnsupportedOperationException) {
            try {
                // If no browser can handle the URL, the exception is swallowed and the share
                // silently does nothing.
                KakaoCustomTabsClient.open(context, url)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
