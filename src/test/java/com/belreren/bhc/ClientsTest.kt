/*
 * Exercises the chrome and view clients that the main screen's web view holds, under Robolectric.
 * It covers the file chooser with its camera permission step, popups opened through the page
 * bridge, alert and confirm dialogs, routing of links to other apps, and the offline error dialog.
 * JUnit builds a new instance for each test, so the field initializers start a fresh main activity
 * every time. The clients are read back from the web view's shadow rather than built here. Dialogs
 * are looked up through ShadowDialog after the main looper is idled, because the clients post
 * their dialogs instead of showing them at once.
 */
package com.belreren.bhc

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.webkit.JsResult
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import com.belreren.bhc.presentation.ui.activity.idleUntil
import com.belreren.bhc.presentation.ui.activity.pageRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** CommonChromeClient and CommonWebViewClient as the main screen's web view holds them. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ClientsTest.FileChooserResult::class])
class ClientsTest {
    /**
     * startMain is called afresh for each test method, since each test runs on its own instance of
     * this class.
     */
    private val main = startMain(null, Manifest.permission.POST_NOTIFICATIONS)
    private val web = main.webView
    /**
     * The cast fails at once if the main screen sets a chrome client of another type, which would
     * fail every test.
     */
    private val chrome = shadowOf(web).webChromeClient as CommonChromeClient
    private val client = shadowOf(web).webViewClient

    @Test
    fun fileChooserAsksForTheCameraThenHandsThePickedImageToThePage() {
        var picked: Array<Uri>? = null
        // A true return tells the WebView that the app will invoke the callback itself; the lambda
        // records what the page would receive.
        assertTrue(chrome.onShowFileChooser(web, ValueCallback { picked = it }, null))
        // Camera permission is not granted yet, so the chooser first asks for CAMERA alone, and
        // the test answers that request by hand.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The grant result 0 is PackageManager.PERMISSION_GRANTED, and it matches the grant just
        // made on the application shadow.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("image/*", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // A real 4x4 PNG is written so that the copy made from the content URI has bytes to check.
        Gallery.image = File(main.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // The chooser's result goes through FileChooserResult.parseResult, which turns the data
        // URI into a one-element array.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery/1")))
        // The page gets a file path to a copy in cacheDir, whose name starts with vantage_, rather
        // than the gallery's content URI.
        val copy = File(picked!!.single().path!!)
        assertEquals(main.cacheDir, copy.parentFile)
        assertTrue(copy.name.startsWith("vantage_") && copy.length() > 0)
        // the unused camera target does not stay behind in the gallery
        assertEquals(listOf(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)), shadowOf(main.contentResolver).deletedUris)
    }

    @Test
    fun aCaptureAnsweredWithAnEmptyIntentHandsThePhotoToThePage() {
        // The permission is granted beforehand, so no request is made and the chooser starts at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var picked: Array<Uri>? = null
        chrome.onShowFileChooser(web, ValueCallback { picked = it }, null)
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        val target = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single()
            .getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The empty intent has no data, so parseResult returns null, and the test expects the
        // client to fall back to the camera's output URI.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, Intent())
        assertEquals(listOf(target), picked?.toList())
    }

    @Test
    fun newWindowOpensAStyledPopupWhoseHeaderThePageCanChangeAndClose() {
        // backButton Y and closeButton N style the next popup, and callbackBackBtn names the page
        // function that the back button runs.
        web.bridge.newWindowOpen("""{"url":"https://app.shop.example/event","title":"Event","backgroundColor":"#112233","backButton":"Y","closeButton":"N","callbackBackBtn":"onPopupBack"}""")
        idle()
        // The bridge answers by evaluating window.open with the URL JSON-escaped, so each /
        // arrives as \/.
        assertEquals("window.open(\"https:\\/\\/app.shop.example\\/event\")", shadowOf(web).lastEvaluatedJavascript)
        // The test makes the onCreateWindow call that the WebView would make after window.open;
        // its message carries a WebViewTransport for the popup's web view.
        assertTrue(chrome.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper())).apply { obj = web.WebViewTransport() }))
        val dialog = ShadowDialog.getLatestDialog()
        val title = dialog.findViewById<TextView>(R.id.tv_title)
        assertEquals("Event", title.text.toString())
        // The top bar's colour comes from the backgroundColor option given to newWindowOpen.
        assertEquals(Color.parseColor("#112233"), (dialog.findViewById<View>(R.id.top_bar).background as ColorDrawable).color)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_close).visibility)
        val popupWeb = dialog.findViewById<BaseWebView>(R.id.web_view)
        // Back runs callbackBackBtn inside the popup's own page, as a javascript: URL calling
        // window.App.onPopupBack.
        dialog.findViewById<View>(R.id.btn_back).performClick()
        idle()
        assertEquals("javascript:window.App.onPopupBack()", shadowOf(popupWeb).lastLoadedUrl)

        // changeHeader reaches the open popup through a posted task, so the test idles until the
        // title shows the new text.
        web.bridge.changeHeader("""{"title":"Step 2","titleAlign":"LEFT"}""")
        idleUntil { title.text.toString() == "Step 2" }
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, title.rawTextAlignment)
        // The header change carries no button flags, and afterwards back is hidden and close is
        // shown, so the earlier Y/N settings do not carry over.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_back).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_close).visibility)

        // Closing is keyed by the popup's web view, and it dismisses the dialog that holds it.
        chrome.onCloseWindow(popupWeb)
        assertTrue(!dialog.isShowing)
    }

    /**
     * The receiver does nothing; outcomes are read from JsResult.result or from the shadow's
     * wasCancelled.
     */
    private fun jsResult() = JsResult(object : JsResult.ResultReceiver { override fun onJsResultComplete(result: JsResult) {} })

    /**
     * Idles first, because the dialog is posted and getLatestDialog would otherwise return an
     * older one or none.
     */
    private fun tap(id: Int) { idle(); ShadowDialog.getLatestDialog().findViewById<View>(id).performClick() }

    @Test
    fun alertAndConfirmAnswerThePage() {
        val alert = jsResult()
        // A true return means the app shows its own dialog instead of the WebView's; the right
        // button then confirms, so result becomes true.
        assertTrue(chrome.onJsAlert(web, Constants.BHC_URL, "Saved", alert))
        idle()
        assertEquals("Saved", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text.toString())
        tap(R.id.btnRight)
        assertTrue(alert.result)
        val confirm = jsResult()
        chrome.onJsConfirm(web, Constants.BHC_URL, "Delete?", confirm)
        // On a confirm, the left button cancels the JsResult, which the page sees as false.
        tap(R.id.btnLeft)
        assertTrue(shadowOf(confirm).wasCancelled())
    }

    @Test
    fun confirmClosedWithXAnswersFalse() {
        val confirm = jsResult()
        chrome.onJsConfirm(web, Constants.BHC_URL, "Delete?", confirm)
        // The close (X) button cancels just as the left button does, so the page never waits for
        // an answer that does not come.
        tap(R.id.btnCancel)
        assertTrue(shadowOf(confirm).wasCancelled())
    }

    /**
     * The client must take over every URL passed here; the return value is the activity it
     * started, or null when the page loaded inside instead.
     */
    private fun opens(url: String): Intent? { assertTrue(client.shouldOverrideUrlLoading(web, url)); return shadowOf(main).nextStartedActivity }

    @Test
    fun externalSchemesAndImagesOpenOutsideAndPagesLoadInside() {
        // The intent: URI keeps its package but loses its explicit component, and it gains
        // CATEGORY_BROWSABLE before it is started.
        opens("intent://pay#Intent;scheme=pay;package=com.example.pay;component=com.example.pay/.PayActivity;end")!!.let {
            assertEquals(listOf("com.example.pay", null, true), listOf(it.`package`, it.component, it.hasCategory(Intent.CATEGORY_BROWSABLE)))
        }
        assertEquals("market://details?id=com.example.pay", opens("market://details?id=com.example.pay")!!.dataString)
        // Without this jpg mapping the MimeTypeMap shadow knows no extensions; with it, image
        // links open outside with type image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        assertEquals("image/jpeg", opens("https://files.example/menu.jpg")!!.type)
        // Once the history has an entry on the app's host, a link on that host gives no outside
        // activity and is loaded in the same web view.
        shadowOf(web).pushEntryToHistory("https://app.shop.example/")
        assertEquals(null, opens("https://app.shop.example/menu"))
        assertEquals("https://app.shop.example/menu", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aMalformedIntentLinkIsLeftToTheWebViewInThePageAndInAPopup() {
        // The S.title extra has no value, so the intent cannot be parsed; both clients then return
        // false and leave the link to the WebView.
        val malformed = "intent://pay#Intent;S.title;end"
        assertTrue(!client.shouldOverrideUrlLoading(web, malformed))
        // The popup's client is called with the request form of shouldOverrideUrlLoading, which
        // pageRequest builds from the URL.
        assertTrue(!openPopup().let { shadowOf(it).webViewClient.shouldOverrideUrlLoading(it, pageRequest(malformed)) })
    }

    @Test
    fun aPopupHandsAnAppDownloadLinkToTheBrowser() {
        val popup = openPopup()
        // Inside a popup, an .apk link is taken over and started as a VIEW intent whose data is
        // the link.
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, pageRequest("https://files.example/app.apk")))
        assertEquals("https://files.example/app.apk", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aPlainWindowAndOneWithAShortColourOpenAndCloseNewestFirst() {
        // NewWindowOpenData holds options between newWindowOpen and onCreateWindow, and that state
        // outlives a test, so clearing it keeps the first popup plain.
        NewWindowOpenData.clear()
        val plain = openPopup()
        // A three-digit colour must still let the styled popup open.
        web.bridge.newWindowOpen("""{"url":"https://app.shop.example/event","title":"Event","backgroundColor":"#FFF"}""")
        idle()
        val styled = openPopup()
        // Copied before any closing, so the check below also sees the dialogs that have been
        // dismissed.
        val dialogs = ShadowDialog.getShownDialogs().toList()
        // Closing the newer popup first checks that each close finds its own dialog rather than
        // simply the latest one.
        chrome.onCloseWindow(styled)
        idle()
        chrome.onCloseWindow(plain)
        idle()
        assertTrue(dialogs.none { it.isShowing })
    }

    /**
     * Opens a popup with whatever newWindowOpen options are pending and returns the popup's web
     * view from the newest dialog.
     */
    private fun openPopup(): BaseWebView {
        chrome.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper())).apply { obj = web.WebViewTransport() })
        return ShadowDialog.getLatestDialog().findViewById(R.id.web_view)
    }

    @Test
    fun aMissingAppBehindABareSchemeOpensNoStorePage() {
        // With checkActivities on, only activities that are registered resolve, so nothing handles
        // the bare scheme and the store fallback is expected not to start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertEquals(null, opens("kakaotalk://send?text=hi"))
    }

    @Test
    fun telAndMailtoGoToTheDialerAndMailWithoutSlashes() {
        // The slashes after tel: and mailto: are dropped before ACTION_DIAL and ACTION_SENDTO are
        // started.
        opens("tel://0212345678")!!.let { assertEquals(Intent.ACTION_DIAL to "tel:0212345678", it.action to it.dataString) }
        opens("mailto://help@shop.example")!!.let { assertEquals(Intent.ACTION_SENDTO to "mailto:help@shop.example", it.action to it.dataString) }
    }

    @Test
    fun errorsWhileOfflineOfferOneDialogToRetryOrLeave() {
        // No active network makes the client treat the HTTP error as offline and offer the network
        // dialog.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val error = { client.onReceivedHttpError(web, null, WebResourceResponse("text/html", "utf-8", 502, "Bad Gateway", null, null)); idle() }
        error()
        // A second error while the dialog is still up must not stack another dialog.
        error()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.networks_error), dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The right button dismisses and reloads the page exactly once.
        dialog.findViewById<TextView>(R.id.btnRight).let { assertEquals("재시도", it.text.toString()); it.performClick() }
        assertEquals(1, shadowOf(web).reloadInvocations)
        // After the first dialog has been dismissed, a new error shows a fresh dialog; its left
        // button finishes the activity.
        error()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnLeft).let { assertEquals("취소", it.text.toString()); it.performClick() }
        assertTrue(main.isFinishing)
    }

    /** What the WebView provider (absent under Robolectric) makes of a chooser's result. */
    @Implements(WebChromeClient.FileChooserParams::class)
    class FileChooserResult {
        companion object {
            /**
             * parseResult returns the data URI only for RESULT_OK with data present, and null for
             * any other code or for an intent without data.
             */
            @JvmStatic @Implementation
            fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
                data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
        }
    }

    /**
     * A content provider that answers for the "gallery" authority, serving one PNG file and one
     * name row.
     */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets one row whose DISPLAY_NAME is a.png, whatever the URI or projection.
         */
        override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)).apply { addRow(arrayOf("a.png")) }
        /**
         * Every URI opens the same file for reading; image must be set first, or the lateinit read
         * throws UninitializedPropertyAccessException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * Kept in the companion so that the test can point it at a file before Robolectric creates
         * the provider.
         */
        companion object { lateinit var image: File }
    }
}
