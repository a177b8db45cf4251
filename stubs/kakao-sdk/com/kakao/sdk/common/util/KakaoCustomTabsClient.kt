// Stand-in for the Kakao SDK's Custom Tabs helper (see KakaoSdk.kt), on androidx.browser.
package com.kakao.sdk.common.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object KakaoCustomTabsClient {
    /**
     * Opens the url in the default browser's Custom Tab; throws UnsupportedOperationException when
     * no browser offers Custom Tabs.
     */
    fun openWithDefault(context: Context, uri: Uri) {
        val browser = CustomTabsClient.getPackageName(context, null)
            ?: throw UnsupportedOperationException("no browser supports Custom Tabs")
        CustomTabsIntent.Builder().build().apply { intent.setPackage(browser) }.launchUrl(context, uri)
    }

    /**
     * Opens the url in any browser; throws ActivityNotFoundException when there is none.
     */
    fun open(context: Context, uri: Uri) {
        CustomTabsIntent.Builder().build().launchUrl(context, uri)
    }
}
