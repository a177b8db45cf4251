/*
 * Starts PopupWebViewActivity and QRCodeScanActivity straight from the intent extras the app gives
 * them, and checks what each shows and when each finishes. The popup reads one JSON string extra
 * for its URL, title, header buttons and extra HTTP headers, and it keeps those headers for later
 * loads on the same host. The scanner takes one string extra for each text and hides the views
 * whose text is empty, and it shows a dialog fragment before closing when camera permission is
 * denied.
 */
package com.belreren.bhc

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** PopupWebViewActivity and QRCodeScanActivity, started with the intents the app gives them. */
@RunWith(AppTestRunner::class)
class ScreensTest {
    /**
     * setup runs the activity through create, start and resume, so any finish decided at start-up
     * is already visible.
     */
    private fun popup(json: String?) = Robolectric.buildActivity(PopupWebViewActivity::class.java,
        Intent().putExtra(Constants.INTENT_DATA_JSON_STRING, json)).setup().get()

    /**
     * Generic so that call sites pick the view type without a cast.
     */
    private fun <T : View> PopupWebViewActivity.view(id: Int) = findViewById<T>(id)

    @Test
    fun popupLoadsItsUrlWithHeadersUnderItsTitleAndButtons() {
        // The headers object mixes HTTP headers such as X-Session with the button flags; only the
        // first kind is sent with the load.
        val popup = popup("""{"url":"https://pay.example/start","title":"Pay","headers":{"X-Session":"s1","backButton":"Y","closeButton":"N"}}""")
        val web = shadowOf(popup.webView)
        assertEquals("https://pay.example/start", web.lastLoadedUrl)
        assertEquals("s1", web.lastAdditionalHttpHeaders["X-Session"])
        assertEquals("Pay", popup.view<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, popup.view<View>(R.id.btn_back).visibility)
        assertEquals(View.GONE, popup.view<View>(R.id.btn_close).visibility)
        // the stored headers go with later loads on the same host
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(popup.webView, "https://pay.example/next"))
        // The take-over reloads the next URL itself so that X-Session is sent with it again.
        assertEquals("https://pay.example/next" to "s1", web.lastLoadedUrl to web.lastAdditionalHttpHeaders["X-Session"])
    }

    @Test
    fun popupBackWalksTheHistoryThenCloses() {
        val popup = popup("""{"url":"https://app.shop.example/notice"}""")
        // Gives the web view a history entry so that canGoBack can be true.
        shadowOf(popup.webView).pushEntryToHistory("https://app.shop.example/notice")
        shadowOf(popup.webView).setCanGoBack(true)
        popup.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(popup.webView).goBackInvocations)
        // While the page can go back, back steps the history and the popup stays open.
        assertFalse(popup.isFinishing)
        shadowOf(popup.webView).setCanGoBack(false)
        popup.onBackPressedDispatcher.onBackPressed()
        // With no history left, back closes the popup.
        assertTrue(popup.isFinishing)
    }

    @Test
    fun popupCloseButtonClosesAndAMissingUrlClosesAtOnce() {
        val popup = popup("""{"url":"https://app.shop.example/notice"}""")
        popup.view<View>(R.id.btn_close).performClick()
        assertTrue(popup.isFinishing)
        // JSON without a url finishes the popup during setup, before it is ever shown.
        assertTrue(popup("""{"title":"no url"}""").isFinishing)
    }

    /**
     * Each pair becomes one string extra, so a scanner started with no pairs gets no texts at all.
     */
    private fun scanner(vararg extras: Pair<String, String>) = Robolectric.buildActivity(QRCodeScanActivity::class.java,
        Intent().apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /**
     * Hidden views map to null, so one list compares what is shown with what is hidden.
     */
    private fun QRCodeScanActivity.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun scannerShowsTheTextsItIsGivenAndHidesEmptyOnes() {
        // The empty DESC_2 is expected to hide tv_desc_2, while the other texts stay visible.
        val scanner = scanner(Constants.INTENT_DATA_QR_CODE_SCAN_TITLE to "Scan", Constants.INTENT_DATA_QR_CODE_SCAN_GUIDE to "Hold still",
            Constants.INTENT_DATA_QR_CODE_SCAN_DESC_SUBJECT to "How", Constants.INTENT_DATA_QR_CODE_SCAN_DESC_1_SYMBOL to "1.",
            Constants.INTENT_DATA_QR_CODE_SCAN_DESC_1 to "Point", Constants.INTENT_DATA_QR_CODE_SCAN_DESC_2 to "")
        assertEquals("Scan", scanner.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(listOf("Hold still", "How", "1.", "Point", null),
            listOf(R.id.tvGuide, R.id.tv_desc_subject, R.id.tv_desc_1_symbol, R.id.tv_desc_1, R.id.tv_desc_2).map { scanner.text(it) })
        // The description bar stays visible because it has real description text.
        assertEquals(View.VISIBLE, scanner.findViewById<View>(R.id.desc_bar).visibility)
        scanner.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun scannerShowsNoDescriptionBarForSymbolsAlone() {
        // A symbol with no description text leaves the bar hidden.
        val scanner = scanner(Constants.INTENT_DATA_QR_CODE_SCAN_DESC_1_SYMBOL to "1.")
        assertEquals(View.GONE, scanner.findViewById<View>(R.id.desc_bar).visibility)
    }

    @Test
    fun scannerSavesItsStateForARecreate() {
        val outState = Bundle()
        // Built with no extras; saving state must record the orientation lock under
        // SAVED_ORIENTATION_LOCK.
        Robolectric.buildActivity(QRCodeScanActivity::class.java).setup().saveInstanceState(outState)
        assertTrue(outState.containsKey("SAVED_ORIENTATION_LOCK"))
    }

    @Test
    fun scannerExplainsACameraDeniedForGoodThenCloses() {
        val scanner = scanner()
        // The denied camera result is delivered directly, without any request being made first.
        scanner.onRequestPermissionsResult(250, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // The explanation lives in a single DialogFragment, and its dialog exists only once the
        // looper has run.
        val dialog = scanner.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        assertEquals(scanner.getString(R.string.camera_permission_denied), dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The scanner stays open until the explanation is acknowledged.
        assertFalse(scanner.isFinishing)
        // Confirming the explanation finishes the scanner.
        dialog.findViewById<View>(R.id.btnRight).performClick()
        assertTrue(scanner.isFinishing)
    }
}
