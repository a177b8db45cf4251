package com.belreren.bhc

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MainActivityTest {
    @Test
    fun startLoadsTheWebAppUnderTheSplash() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = activity.findViewById<BaseWebView>(R.id.web_view)
        assertEquals(Constants.BHC_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.splashContainer).visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, Constants.BHC_URL)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.splashContainer).visibility)
    }
}
