// Stand-in for the Kakao SDK's share result (see KakaoSdk.kt): the intent that hands the card to KakaoTalk.
package com.kakao.sdk.share.model

import android.content.Intent

/**
 * Holds only the intent, while the SDK's result also carries warning and argument messages.
 */
data class SharingResult(val intent: Intent)
