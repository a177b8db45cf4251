/*
 * Drives MainActivity through start-up under the splash, its user agent, a cold start from a push,
 * round trips to PopupWebViewActivity, token sharing and back handling. The top-level flags
 * isFinishedFirstMainPage and intent_link stay set across tests, so tests that depend on them
 * reset them first. A popup round trip builds PopupWebViewActivity from the intent that the main
 * screen started, acts on it, and then feeds its result code and intent back through
 * receiveResult. Answers to the page are read with lastAnswer as a callback name followed by its
 * argument.
 */
package com.belreren.bhc

import android.Manifest
import android.content.Intent
import android.view.View
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class MainActivityTest {
    @Test
    fun startLoadsTheWebAppUnderTheSplash() {
        // Reset, because an earlier test may have marked the first page finished or left a pending
        // link, and either would change what start-up loads and how the splash hides.
        isFinishedFirstMainPage = false
        intent_link = null
        val activity = startMain()
        val splash = activity.findViewById<View>(R.id.splashContainer)
        assertEquals(Constants.BHC_URL, shadowOf(activity.webView).lastLoadedUrl)
        // Notification permission is the only permission asked for at start-up.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Three seconds with no finished page still leaves the splash up, so only the page's load
        // ends it.
        idle(3000)
        assertEquals(View.VISIBLE, splash.visibility)
        // The first onPageFinished hides the splash within 200 ms.
        shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, Constants.BHC_URL)
        idle(200)
        assertEquals(View.GONE, splash.visibility)
        // showSplash from the page shows the splash again, and it hides by itself within 1100 ms.
        activity.webView.bridge.showSplash()
        idle()
        assertEquals(View.VISIBLE, splash.visibility)
        idle(1100)
        assertEquals(View.GONE, splash.visibility)
    }

    @Test
    fun mainWebViewSendsTheAppsAgent() {
        val agent = startMain().webView.settings.userAgentString
        // The agent is passed as the failure message, so a mismatch prints the whole string.
        assertTrue(agent, agent.endsWith(";appversion/2.0.6;osversion/35;devicemodel/robolectric;os/Android;CNDF/BHC"))
    }

    @Test
    fun coldStartFromAPushTapShowsItsPageOnceLoaded() {
        isFinishedFirstMainPage = false
        val link = "https://app.shop.example/event/3"
        // The push extras make start-up load the pushed link instead of Constants.BHC_URL.
        val web = startMain(Intent().putExtra(KEY_PUSH_START, true).putExtra(KEY_PUSH_DATA_URL, link)).webView
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, link)
        idle(1100)
        assertEquals(View.GONE, (web.context as MainActivity).findViewById<View>(R.id.splashContainer).visibility)
    }

    @Test
    fun popupBackButtonNamesTheCallbackThePageGets() {
        val main = startMain()
        // Inside headers, backButton Y shows the back button, and callback names what the page is
        // sent when back is pressed.
        main.webView.bridge.openPopupWeb("""{"url":"https://app.shop.example/p","headers":{"backButton":"Y","callback":"onBack"}}""")
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        val popup = Robolectric.buildActivity(PopupWebViewActivity::class.java, started.intent).setup().get()
        popup.findViewById<View>(R.id.btn_back).performClick()
        // The popup's own result code and intent are handed to the main screen just as the system
        // would hand them.
        shadowOf(main).receiveResult(started.intent, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        assertEquals(listOf("onBack"), main.webView.lastAnswer())
    }

    @Test
    fun popupWatchHandsTheMovedToUrlToThePage() {
        val main = startMain()
        main.webView.bridge.openPopupWeb("""{"url":"https://app.shop.example/pay","watch":"/done","callback":"onWatch"}""")
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        val popup = Robolectric.buildActivity(PopupWebViewActivity::class.java, started.intent).setup().get()
        val popupWeb = popup.webView
        // A URL that contains the watch path is taken over; the popup finishes and returns the URL
        // to the callback as JSON.
        assertTrue(shadowOf(popupWeb).webViewClient.shouldOverrideUrlLoading(popupWeb, "https://app.shop.example/done?id=7"))
        assertTrue(popup.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        val (name, json) = main.webView.lastAnswer()
        assertEquals("onWatch", name)
        assertEquals("https://app.shop.example/done?id=7", JSONObject(json as String).getString("url"))
    }

    @Test
    fun tokenSetInAPopupReachesTheMainPage() {
        val main = startMain()
        // The popup is built on its own, so the token can only reach the main page through state
        // the two screens share.
        val popup = Robolectric.buildActivity(PopupWebViewActivity::class.java,
            Intent().putExtra(Constants.INTENT_DATA_JSON_STRING, """{"url":"https://app.shop.example/login"}""")).setup().get()
        popup.webView.bridge.setToken("""{"token":"t-1","callback":"onToken"}""")
        assertEquals(listOf("onToken", "t-1"), main.webView.lastAnswer())
        // The stored token comes back under the key refreshToken, in a JSON string.
        main.webView.bridge.getLocalRefreshToken("""{"callback":"onRefresh"}""")
        assertEquals(listOf("onRefresh", """{"refreshToken":"t-1"}"""), main.webView.lastAnswer())
    }

    @Test
    fun backGoesBackInThePageElsePressTwiceWithinTwoSecondsToLeave() {
        val main = startMain()
        shadowOf(main.webView).setCanGoBack(true)
        // With history, back steps the page back once and shows no toast.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(main.webView).goBackInvocations)
        shadowOf(main.webView).setCanGoBack(false)
        // With no history, the first press shows the exit toast instead of finishing.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(main.getString(R.string.toast_msg_app_finish), ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100) // finishApp reads the real clock
        // More than two seconds later, the press counts as a first press again.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        // A second press within two seconds finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
