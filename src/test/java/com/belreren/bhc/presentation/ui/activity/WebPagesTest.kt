/*
 * Checks that four web-page screens (notice detail, generic web view, event detail and banner
 * event) each load the URL built from their intent extras, show a progress view while loading,
 * switch to an error view only when the page's own request fails, and load the page again from the
 * retry control. start builds each screen through Robolectric from Serializable extras.
 * checkLoadAndRetry then drives the screen's WebViewClient directly through its Robolectric
 * shadow, so the load, failure and finish events come from the test and never from the network.
 */
package com.belreren.bhc.presentation.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Event
import com.belreren.bhc.domain.model.Notice
import config.UrlConstants
import config.WebUrls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WebPagesTest {
    /**
     * Every extra goes in as a Serializable, so Strings and model objects use the same putExtra
     * overload. setup() takes the activity through create, start and resume, so its WebView has
     * already been asked to load before the first check.
     */
    private fun <T : Activity> start(screen: Class<T>, vararg extras: Pair<String, java.io.Serializable>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The screen loads url with its progress shown, shows its error view when the page (not an image of it) fails, and retry loads again. */
    private fun checkLoadAndRetry(activity: Activity, url: String, progressId: Int, errorId: Int, retryId: Int) {
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val progress = activity.findViewById<View>(progressId)
        val error = activity.findViewById<View>(errorId)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, progress.visibility)
        // A failed request for an image of the page (false marks it as not the main frame) must
        // leave the error view hidden. Only the page's own failure on the next step shows it.
        shadowOf(webView).webViewClient.onReceivedError(webView, pageRequest("$url/logo.png", false), hostNotFound)
        assertEquals(View.GONE, error.visibility)

        shadowOf(webView).webViewClient.onReceivedError(webView, pageRequest(url), hostNotFound)
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, error.visibility)

        // Loading a blank page first means the next lastLoadedUrl check proves that the retry
        // click itself reloaded url, and not that the value was left over from the first load.
        webView.loadUrl("about:blank")
        activity.findViewById<View>(retryId).performClick()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, error.visibility)
        // Only onPageFinished hides the progress view after the reload; until then it stays
        // visible.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun noticeDetailLoadsItsNoticeAndRetries() {
        // The notice numbered 102 must load NOTICE_URL followed by 102.
        val activity = start(NoticeDetailActivity::class.java, "noticeModelKey" to Notice("2025-01-20T10:00:00", 102, "안내"))
        checkLoadAndRetry(activity, UrlConstants.NOTICE_URL + 102, R.id.progress_bar, R.id.error_layout, R.id.retry_button)
    }

    @Test
    fun webViewShowsItsTitleAndPageAndRetries() {
        val url = WebUrls.WEB_BASE_URL + "terms"
        val activity = start(WebViewActivity::class.java, "appbarTitle" to "이용약관", "webViewUrl" to url)
        assertEquals("이용약관", activity.findViewById<TextView>(R.id.title_tv).text.toString())
        checkLoadAndRetry(activity, url, R.id.progress_view, R.id.internet_conn_error_view, R.id.refresh_btn)
    }

    @Test
    fun eventDetailLoadsItsEventAndRetries() {
        val activity = start(EventDetailActivity::class.java, "eventModelKey" to Event("이벤트", 15, "2025-01-01", "2025-01-31", ""))
        checkLoadAndRetry(activity, WebUrls.EVENT_DETAIL_URL + 15, R.id.progress_view, R.id.internet_conn_error_view, R.id.refresh_btn)
    }

    @Test
    fun bannerEventLoadsItsUrlAndRetries() {
        val url = WebUrls.WEB_BASE_URL + "event/banner"
        val activity = start(BannerEventViewActivity::class.java, "eventModelKey" to url)
        checkLoadAndRetry(activity, url, R.id.progress_view, R.id.internet_conn_error_view, R.id.refresh_btn)
    }
}
