// Stand-in for the Kakao SDK's message template model (see KakaoSdk.kt).
package com.kakao.sdk.template.model

/**
 * Unlike the Kakao SDK's FeedTemplate, this stub has no itemContent or social fields.
 */
data class FeedTemplate(val content: Content, val buttons: List<Button>? = null) {
    val objectType = "feed"
}

data class Content(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null
)

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
)

data class Button(val title: String, val link: Link)
