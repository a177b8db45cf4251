/*
 * Robolectric tests that call the main screen's web view bridge directly, as a page would, and
 * check the effect: started intents, dialogs, toasts, the clipboard, window attributes, or the
 * answer sent back to the page. Answers are read with lastAnswer(), which the tests compare as a
 * callback name followed by its JSON. Tests that need another activity, such as a popup, build it
 * themselves.
 */
package com.belreren.bhc

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.belreren.bhc.presentation.ui.activity.idleUntil
import com.google.zxing.client.android.Intents
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

/** Each @JavascriptInterface method of CommonJavascriptInterface, called as the page calls it on the main screen. */
@RunWith(AppTestRunner::class)
class BridgeTest {
    /**
     * Each test gets a newly started main screen, here with POST_NOTIFICATIONS passed to
     * startMain.
     */
    private val main = startMain(null, Manifest.permission.POST_NOTIFICATIONS)
    private val bridge = main.webView.bridge
    private val shadow = shadowOf(main)

    @Test
    fun loadingBarShowsAndHides() {
        bridge.showLoadingBar()
        // idle() runs queued main-looper work before the dialog state is checked.
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        bridge.hideLoadingBar()
        idle()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pageBackLeavesOnTheSecondCall() {
        // The first call only warns with a toast; the second, right after it, finishes the screen.
        bridge.pageBack()
        assertEquals(main.getString(R.string.toast_msg_app_finish), ShadowToast.getTextOfLatestToast())
        assertTrue(!main.isFinishing)
        bridge.pageBack()
        assertTrue(main.isFinishing)
    }

    @Test
    fun sendClipDataSharesTheTextWithOrWithoutAType() {
        for (json in listOf("""{"text":"hello"}""", """{"text":"hello","type":"text"}""")) {
            // The bridge starts a chooser, so the shared text sits on the Intent stored under
            // EXTRA_INTENT. A missing type and the type "text" must behave alike.
            bridge.sendClipData(json)
            assertEquals("hello", shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun sendClipDataSharesAnImageThroughTheFileProvider() {
        // A 2x2 PNG encoded in memory, which the local server returns.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/a.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { body -> body.write(png) } }
            start()
        }
        try {
            bridge.sendClipData("""{"text":"http://127.0.0.1:${server.address.port}/a.png","type":"image"}""")
            var started: Intent? = null
            // The share starts only after the image has been fetched, so the test keeps idling
            // until an activity has started.
            idleUntil { started = shadow.nextStartedActivity; started != null }
            val send = started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("image/png", send.type)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // The stream must be a FileProvider content Uri, backed by a non-empty file in the
            // cache's images folder.
            assertEquals("com.belreren.bhc.fileprovider", uri.authority)
            assertTrue(File(main.cacheDir, "images/shared_image.png").length() > 0)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun shareKakaoSharesTheCardWithDefaultsForMissingKeys() {
        // An empty title must fall back to a default text, and the link must reach the first
        // button as linkData of the form url= followed by the link.
        bridge.shareKakao("""{"title":"","link":"https://app.shop.example/e/1"}""")
        val uri = shadow.nextStartedActivity.data!!
        // The started intent's data carries the whole template as JSON in its template_json query
        // parameter.
        val template = JSONObject(uri.getQueryParameter("template_json")!!)
        assertEquals("타이틀", template.getJSONObject("content").getString("title"))
        assertEquals("url=https://app.shop.example/e/1", template.getJSONArray("buttons").getJSONObject(0)
            .getJSONObject("link").getJSONObject("androidExecutionParams").getString("linkData"))
    }

    @Test
    fun setClipboardCopiesTheTextOrTheDefaultForAnEmptyOne() {
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        bridge.setClipboard("""{"text":"CODE-1"}""")
        assertEquals("CODE-1", clipboard.primaryClip!!.getItemAt(0).text)
        // An empty text must copy the same default text that is used for empty titles.
        bridge.setClipboard("""{"text":""}""")
        assertEquals("타이틀", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun outLinkOpensTheUrlOutsideAndNothingWithoutOne() {
        // An empty url must start no activity at all.
        bridge.outLink("""{"url":""}""")
        assertNull(shadow.nextStartedActivity)
        bridge.outLink("""{"url":"https://other.example/x"}""")
        val intent = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://other.example/x", intent.dataString)
    }

    @Test
    fun aPopupOpeningAPopupClosesAndHandsItsResultOn() {
        val popup = Robolectric.buildActivity(PopupWebViewActivity::class.java,
            Intent().putExtra(Constants.INTENT_DATA_JSON_STRING, """{"url":"https://app.shop.example/a"}""")).setup().get()
        // The first popup must finish and start the next with FLAG_ACTIVITY_FORWARD_RESULT, so a
        // result from the second goes to whoever started the first. The JSON is passed through
        // unchanged.
        popup.webView.bridge.openPopupWeb("""{"url":"https://app.shop.example/b"}""")
        assertTrue(popup.isFinishing)
        val next = shadowOf(popup).nextStartedActivity
        assertEquals("""{"url":"https://app.shop.example/b"}""", next.getStringExtra(Constants.INTENT_DATA_JSON_STRING))
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
    }

    @Test
    fun closePopupWebClosesThePopup() {
        val popup = Robolectric.buildActivity(PopupWebViewActivity::class.java,
            Intent().putExtra(Constants.INTENT_DATA_JSON_STRING, """{"url":"https://app.shop.example/a"}""")).setup().get()
        // Called from inside a popup, it finishes that popup directly.
        popup.webView.bridge.closePopupWeb()
        assertTrue(popup.isFinishing)
    }

    @Test
    fun closePopupWebFromTheMainPageClosesTheOpenPopup() {
        val popup = Robolectric.buildActivity(PopupWebViewActivity::class.java,
            Intent().putExtra(Constants.INTENT_DATA_JSON_STRING, """{"url":"https://app.shop.example/a"}""")).setup()
        // From the main screen the bridge starts an intent instead of finishing anything; the test
        // delivers that intent to the popup through newIntent, and the popup must then finish.
        bridge.closePopupWeb()
        val close = shadow.nextStartedActivity
        assertTrue(close.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) // so it reaches the popup on top
        popup.newIntent(close)
        assertTrue(popup.get().isFinishing)
    }

    @Test
    fun getInsetsAnswersTheSystemBarsInDp() {
        bridge.getInsets("""{"callback":"onInsets"}""")
        // The insets are dispatched after the request, so the answer must come when they arrive.
        // Pixel insets of 48 and 24 expect 48 and 24, which holds at a density of 1.
        main.findViewById<View>(R.id.main_layout).dispatchApplyWindowInsets(WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 48, 0, 24)).build().toWindowInsets())
        assertEquals(listOf("onInsets", """{"top":48,"bottom":24}"""), main.webView.lastAnswer())
    }

    @Test
    fun getPushTokenAnswersTheStoredToken() {
        // Set directly in UserInfoDataPool, where the bridge reads it.
        UserInfoDataPool.pushToken = "push-1"
        bridge.getPushToken("""{"callback":"onPush"}""")
        assertEquals(listOf("onPush", """{"pushToken":"push-1"}"""), main.webView.lastAnswer())
    }

    @Test
    fun getLocationAsksForPermissionAndAnswersADenial() {
        bridge.getLocation("""{"callback":"onLocation"}""")
        val request = shadow.lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // The result is fed back under the request's own code, as the system would deliver it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("onLocation", """{"code":"DENIED"}"""), main.webView.lastAnswer())
    }

    @Test
    fun getCurrentAppVerAnswersThisAndTheLatestVersion() {
        bridge.getCurrentAppVer("""{"callback":"onVer"}""")
        // With no remote config file set, latestVersion must equal the installed version, and os
        // is "android".
        assertEquals(listOf("onVer", """{"currentVersion":"2.0.6","latestVersion":"2.0.6","os":"android"}"""), main.webView.lastAnswer())
    }

    @Test
    fun getCurrentAppVerAnswersTheLatestVersionFetchedFromTheLocalSource() {
        val source = File.createTempFile("remote-config", ".properties").apply { writeText("aos_latest_version=2.1.0\n") }
        // The property names a properties file holding aos_latest_version. A new main screen is
        // started after it is set, and the property is cleared in finally so later tests see no
        // file.
        System.setProperty("bhc.remoteconfig.file", source.path)
        try {
            val web = startMain().webView
            web.bridge.getCurrentAppVer("""{"callback":"onVer"}""")
            assertEquals(listOf("onVer", """{"currentVersion":"2.0.6","latestVersion":"2.1.0","os":"android"}"""), web.lastAnswer())
        } finally {
            System.clearProperty("bhc.remoteconfig.file")
        }
    }

    @Test
    fun openBarcodeReaderStartsTheScannerAndAnswersWhatItRead() {
        // An empty title must fall back to qr_screen_title, while the guide passes through
        // unchanged.
        bridge.openBarcodeReader("""{"callback":"onQr","title":"","guide":"Hold still"}""")
        val started = shadow.nextStartedActivityForResult.intent
        assertEquals(QRCodeScanActivity::class.java.name, started.component!!.className)
        assertEquals(main.getString(R.string.qr_screen_title), started.getStringExtra(Constants.INTENT_DATA_QR_CODE_SCAN_TITLE))
        assertEquals("Hold still", started.getStringExtra(Constants.INTENT_DATA_QR_CODE_SCAN_GUIDE))
        // A RESULT_OK carrying Intents.Scan.RESULT must answer that text as code; the cancelled
        // scan below must answer an empty code.
        shadow.receiveResult(started, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "QR-7"))
        assertEquals(listOf("onQr", """{"code":"QR-7"}"""), main.webView.lastAnswer())
        bridge.openBarcodeReader("""{"callback":"onQr"}""")
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("onQr", """{"code":""}"""), main.webView.lastAnswer())
    }

    @Test
    fun callAddrBookAnswersThePickedContactWithANormalisedNumber() {
        // Registers the Contacts provider below under the contacts authority, so the bridge's
        // query after the pick reads its single row.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        bridge.callAddrBook("""{"callback":"onPick"}""")
        val started = shadow.nextStartedActivityForResult.intent
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, started.data)
        shadow.receiveResult(started, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        // The number must lose its +82 prefix in favour of a leading 0, and lose its spaces and
        // dashes.
        assertEquals(listOf("onPick", """{"name":"Kim","phoneNum":"01012345678"}"""), main.webView.lastAnswer())
    }

    @Test
    fun downloadFileToUrlQueuesTheFileAndToastsWhenDone() {
        bridge.downloadFileToUrl("""{"url":"https://files.example/menu.pdf"}""")
        // Robolectric's DownloadManager shadow keeps the queued requests for inspection.
        val manager = shadowOf(main.getSystemService(DownloadManager::class.java))
        assertEquals(Uri.parse("https://files.example/menu.pdf"), shadowOf(manager.getRequest(0)).uri)
        assertEquals(main.getString(R.string.download_start), ShadowToast.getTextOfLatestToast())
        // Once idle lets its receiver run, the completion broadcast must produce the download_done
        // toast.
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        idle()
        assertEquals(main.getString(R.string.download_done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openAppSettingsOpensThisAppsDetails() {
        bridge.openAppSettings()
        val intent = shadow.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:com.belreren.bhc", intent.dataString)
    }

    @Test
    fun brightnessGoesToFullAndBack() {
        bridge.setMaxBrightness()
        // 1f is full brightness; -1f is BRIGHTNESS_OVERRIDE_NONE, which hands brightness back to
        // the user's setting.
        assertEquals(1f, main.window.attributes.screenBrightness)
        bridge.setOriginBrightness()
        assertEquals(-1f, main.window.attributes.screenBrightness)
    }

    /**
     * A contacts provider with one fixed row. MatrixCursor takes the projection the bridge asks
     * for, and addRow throws unless that projection has exactly two columns; the expected answer
     * shows the bridge reads them as name, then number.
     */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("Kim", "+82 10-1234-5678")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
