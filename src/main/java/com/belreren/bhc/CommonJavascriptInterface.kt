/*
 * Bridges JavaScript running in a WebView to native Android actions. Each @JavascriptInterface
 * method reads a JSON string from the page and switches to the host activity's UI thread, then
 * either does something natively (sharing, downloads, settings, brightness, new-window header
 * changes) or answers the page by evaluating a `window.App[name](args)` script built by
 * appCallback. The context is cast at runtime to CommonActivity, MainActivity or
 * PopupWebViewActivity, so which calls work depends on the activity hosting this interface.
 * New-window settings are shared through NewWindowOpenData: newWindowOpen and changeHeader write
 * it, and the dialog setup reads it. Bridge calls arrive off the main thread, so views are only
 * touched through runOnUiThread, a main-looper Handler or WebView.post.
 */
package com.belreren.bhc

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.belreren.bhc.repository.CurrentVerData
import com.belreren.bhc.repository.InsetData
import com.belreren.bhc.repository.PushToken
import com.belreren.bhc.util.getJsonParamValueString
import com.belreren.bhc.util.getMapToJsonString
import com.belreren.bhc.util.safeLet
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Both context and webView may be null. Calls reached through `?.` or safeLet then do nothing, but
 * a hard `as` cast needs the context to really be the named activity type.
 */
class CommonJavascriptInterface(val context: Context?, val webView: WebView?) {

    val TAG = "CommonJavascriptInterface"

    @JavascriptInterface //로딩 호출
    fun showLoadingBar() {
        // With `as?`, a context that is not a CommonActivity makes this a no-op. The dialog is
        // changed on the UI thread because the bridge thread may not touch views.
        Log.d(TAG, "### showLoadingBar ")
        (context as? CommonActivity)?.runOnUiThread {
               ( context as CommonActivity).showProgressDialog()
             }
    }

    @JavascriptInterface //로딩 호출
    fun hideLoadingBar() {
        Log.d(TAG, "### hideLoadingBar ")
        (context as? CommonActivity)?.runOnUiThread {
               (context as CommonActivity).dismissProgressDialog()
          }
    }

    @JavascriptInterface
    fun pageBack() {
        // The context must be a MainActivity. A different CommonActivity subtype gets past `as?`
        // but fails the hard cast inside.
        Log.d(TAG, "### pageBack ")
        (context as? CommonActivity)?.let {
               (it as MainActivity).runOnUiThread {
                   it.finishApp()
               }
           }
    }

    @JavascriptInterface
    //공유 인텐트로 값 전달
    fun sendClipData(jsonString : String?){
        Log.d(TAG, "### setClipData : $jsonString")
        // Missing keys become empty strings rather than null, so text and type are never null when
        // passed on.
        val args_data_context = getJsonParamValueString(jsonString, "text") ?: ""
        val args_data_type = getJsonParamValueString(jsonString, "type") ?: ""
        safeLet(context, args_data_context, args_data_type){ context, data_context, data_type ->
            val application = context as CommonActivity
            application.runOnUiThread {
                var ref: Bitmap? = null
                val send = Intent()
                // Any type other than exactly "image" is shared as plain text with the raw text
                // value.
                if(data_type == "image"){
                    send.action = Intent.ACTION_SEND
                    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                        // The download and decode run on Dispatchers.IO. By the time this block
                        // fills the intent, the outer block has already skipped its own chooser
                        // for images.
                        ref = convertBitmapFromURL(data_context)
                        val bitmap_ref = ref
                        // If the URL could not be fetched or decoded, ref stays null and no
                        // chooser is shown at all.
                        if(bitmap_ref !=null) {
                            // The bitmap is written to the cache and shared as a FileProvider
                            // content URI, which another app can read through the intent.
                            send.putExtra(Intent.EXTRA_STREAM, getImageFromBitmap(context, bitmap_ref))
                            send.type="image/png"
                            Log.d(TAG, "### setClipData : $bitmap_ref")
                            // Starting the chooser has to go back to the UI thread from the IO
                            // coroutine.
                            application.runOnUiThread {
                                context.startActivity(Intent.createChooser(send,null))
                            }
                        }
                    }

                }else{
                    send.action = Intent.ACTION_SEND
                    send.putExtra(Intent.EXTRA_TEXT, data_context)
                    send.type="text/plain"
                }
                // This chooser is only started for text shares. Image shares build their own
                // chooser once EXTRA_STREAM is set.
                val shareInent = Intent.createChooser(send,null)
                if(data_type != "image") {
                    context.startActivity(shareInent)
                }
            }
        }
    }

    //Bitmap -> URI
    fun getImageFromBitmap(context: Context, bitmap : Bitmap): Uri? {
        // Every call overwrites the same cache file, so only the most recent shared image exists
        // on disk.
        val sharedFolder = File(context.cacheDir, "images");
        var uri : Uri? = null
        try {
            sharedFolder.mkdirs();
            val shared = File(sharedFolder,"shared_image.png") //shared_image.png
            val outputStream = FileOutputStream(shared)
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.flush();
            outputStream.close()
            // getUriForFile throws if this authority or the images path is not configured for the
            // app. The catch below then leaves uri null.
            uri = FileProvider.getUriForFile(context, "com.belreren.bhc.fileprovider", shared)

        } catch (e: Exception) {
            // This can run on an IO thread, so the Toast is posted to the main looper. The method
            // still returns null afterwards.
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, "${e.message}", Toast.LENGTH_LONG).show() }
        }
        return uri
    }
    //URL -> Bitmap
    fun convertBitmapFromURL(url:String):Bitmap? {

        // The result is null when an IOException occurs (a malformed URL included) or when
        // BitmapFactory cannot decode the stream.
        var result:Bitmap? = null

        try {
            // The parameter is shadowed here by the URL object built from it.
            val url = URL(url)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()

            //받은 Stream을 사용하여 비트맵으로 변환
            result = connection.inputStream.use { BitmapFactory.decodeStream(it) }
            connection.disconnect()

        }catch (e:IOException) {
            e.printStackTrace()
        }
        return result
    }
    @JavascriptInterface
    //카카오 공유호출
    fun shareKakao(jsonString: String?){
        Log.d(TAG, "### shareKakao : $jsonString")
        // Each field falls back to a fixed default when its key is missing, so all four values
        // reach safeLet non-null.
        val args_data_title = getJsonParamValueString(jsonString, "title") ?: "타이틀"
        val args_data_desc = getJsonParamValueString(jsonString, "desc") ?: "설명"
        val args_data_image = getJsonParamValueString(jsonString, "image") ?: "https://files.example/bmr/배너 이미지/2024/d1563545-2772-4993-90de-98631672a7c2"
        val args_data_link = getJsonParamValueString(jsonString, "link") ?: "https://link.example/MEGs"
        // The link value is used both as an argument and to build the callback handed to safeLet.
        safeLet(context, args_data_title, args_data_desc, args_data_image, args_data_link,
            kakaoShareCallback(args_data_link))
   }

    @JavascriptInterface
    //클립보드 호출
    fun setClipboard(jsonString: String?){
        Log.d(TAG, "### setClipboard : $jsonString")
        // Missing text falls back to a fixed placeholder rather than null.
        val args_data = getJsonParamValueString(jsonString, "text") ?: "타이틀"

        safeLet(context, args_data, clipboardCallback(args_data, this))
    }

    @JavascriptInterface// 외부링크 호출
    fun outLink(jsonString: String?) {
        Log.d(TAG, "### outLink : $jsonString")
        // No default applies here: a missing url stays null and is passed to safeLet as null.
        val args_data = getJsonParamValueString(jsonString, "url")

        safeLet(context, args_data, outLinkCallback())
    }

    @JavascriptInterface// 팝업 웹 호출
    fun openPopupWeb(jsonString: String?) {
        Log.d(TAG, "### openPopupWeb : $jsonString")
        (context as? PopupWebViewActivity)?.runOnUiThread {
            (context as PopupWebViewActivity).finish()
        }
        // The finish above is only posted to the UI thread, while this safeLet call runs at once
        // on the bridge thread, so it runs before the popup actually finishes.
        safeLet(context, jsonString, openPopupWebCallback())
    }

    @JavascriptInterface // 새창 호출
    fun newWindowOpen(jsonString: String?) {
        // Null or unparseable JSON becomes an empty map, so every field below takes its default.
        val data = getMapToJsonString(jsonString) ?: mapOf()

        // The values are stored in the shared NewWindowOpenData object, and a later call
        // overwrites them. changeHeader and test read them when configuring the dialog.
        NewWindowOpenData.url = data["url"] ?: ""
        NewWindowOpenData.title = data["title"]?: ""
        NewWindowOpenData.backgroundColor = data["backgroundColor"] ?: "#FFFFFF"
        NewWindowOpenData.closeButton = data["closeButton"] ?: "Y"
        NewWindowOpenData.backButton = data["backButton"] ?: "N"
        NewWindowOpenData.titleAlign = data["titleAlign"] ?: "center"
        NewWindowOpenData.callbackBackBtn = data["callbackBackBtn"] ?: ""
        NewWindowOpenData.callbackCloseBtn = data["callbackCloseBtn"] ?: ""
        NewWindowOpenData.chkDialog = data["chkDialog"] ?: "false"
        // The raw JSON is kept as well, so the full request stays available next to the parsed
        // fields.
        NewWindowOpenData.jsonString = jsonString ?: ""

        // JSONObject.quote turns the URL into a JS string literal. For example, a"b becomes
        // "a\"b", so quotes in the URL cannot end the literal early.
        webView?.post {
            webView.evaluateJavascript("window.open(${JSONObject.quote(NewWindowOpenData.url)})", null)
        }
    }

    @JavascriptInterface // 새창 헤더 변경
    fun changeHeader(jsonString: String?) {

        // Only the header fields are reset here. url, backgroundColor, chkDialog and jsonString
        // keep the values from the last newWindowOpen.
        val data = getMapToJsonString(jsonString) ?: mapOf()
        NewWindowOpenData.title = data["title"]?: ""
        NewWindowOpenData.closeButton = data["closeButton"] ?: "Y"
        NewWindowOpenData.backButton = data["backButton"] ?: "N"
        NewWindowOpenData.titleAlign = data["titleAlign"] ?: "center"
        NewWindowOpenData.callbackBackBtn = data["callbackBackBtn"] ?: ""
        NewWindowOpenData.callbackCloseBtn = data["callbackCloseBtn"] ?: ""

        // The thread does nothing but post to the main looper, so the dialog is updated on the
        // main thread after the work already queued there.
        val handler = Handler(Looper.getMainLooper())
        Thread {
            handler.post {
                // When getDialog returns null, only the stored fields change.
                NewWindowOpenData.getDialog()?.let { dialog ->
                    val title = dialog.findViewById<TextView>(R.id.tv_title)
                    val btn_back = dialog.findViewById<ImageButton>(R.id.btn_back)
                    val btn_close = dialog.findViewById<ImageButton>(R.id.btn_close)
                    val newWebView = dialog.findViewById<BaseWebView>(R.id.web_view)

                    title.text = NewWindowOpenData.title
                    // The match is case-sensitive. "LEFT" and "RIGHT" align the title, while
                    // "left" and the default "center" both fall to the centered branch.
                    when(NewWindowOpenData.titleAlign) {
                        "LEFT" -> title.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        "RIGHT" -> title.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                        else -> title.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }

                    // Back is shown only for exactly "Y" and close is hidden only for exactly "N".
                    // For example, "y" hides back, and "n" still shows close.
                    if (NewWindowOpenData.backButton == "Y") {
                        btn_back.visibility = View.VISIBLE
                    } else {
                        btn_back.visibility = View.GONE
                    }

                    if (NewWindowOpenData.closeButton == "N") {
                        btn_close.visibility = View.GONE
                    } else {
                        btn_close.visibility = View.VISIBLE
                    }

                    // With a callback name, the back button hands control to the page function
                    // instead of dismissing the dialog. With none, it closes the dialog.
                    btn_back.setOnClickListener {
                        if (NewWindowOpenData.callbackBackBtn.isNotEmpty()) {
                            newWebView.post{
                                newWebView.evaluateJavascript(appCallback(NewWindowOpenData.callbackBackBtn), null)
                            }
                        } else {
                            dialog.dismiss()
                        }
                    }

                    // Hardware back is consumed only on key-up, and only when a back callback
                    // exists and the back button is visible. Returning false otherwise lets the
                    // dialog's default back handling run.
                    dialog.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
                            && NewWindowOpenData.callbackBackBtn.isNotEmpty() && btn_back.visibility == View.VISIBLE) {
                            newWebView.post {
                                newWebView.evaluateJavascript(appCallback(NewWindowOpenData.callbackBackBtn), null)
                            }
                            true
                        } else {
                            false
                        }
                    }

                    // The close callback is used only while close is visible. Otherwise the dialog
                    // is dismissed directly.
                    btn_close.setOnClickListener {
                        if (NewWindowOpenData.callbackCloseBtn.isNotEmpty() && btn_close.visibility == View.VISIBLE) {
                            newWebView.post{
                                newWebView.evaluateJavascript(appCallback(NewWindowOpenData.callbackCloseBtn), null)
                            }
                        } else {
                            dialog.dismiss()
                        }
                    }

                    // test then applies the same title, visibility and listener setup again to the
                    // dialog from getDialog.
                    test()
                }
            }
        }.start()
    }

    fun appCallback(name: String?, vararg args: String): String {
        // Bracket indexing accepts any callback name, and each argument is quoted. For example,
        // appCallback("done", "{\"a\":1}") yields window.App["done"]("{\"a\":1}"), so JSON reaches
        // the page as a string.
        return "window.App[${JSONObject.quote(name)}](${args.joinToString(",") { JSONObject.quote(it) }})"
    }

    private fun test() {
        // This touches views, so it must run on the main thread. In this class it is only called
        // from the block that changeHeader posts to the main looper.
        NewWindowOpenData.getDialog()?.let { dialog ->
            val title = dialog.findViewById<TextView>(R.id.tv_title)
            val btn_back = dialog.findViewById<ImageButton>(R.id.btn_back)
            val btn_close = dialog.findViewById<ImageButton>(R.id.btn_close)
            val newWebView = dialog.findViewById<BaseWebView>(R.id.web_view)

            title.text = NewWindowOpenData.title
            when(NewWindowOpenData.titleAlign) {
                "LEFT" -> title.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                "RIGHT" -> title.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                else -> title.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }

            if (NewWindowOpenData.backButton == "Y") {
                btn_back.visibility = View.VISIBLE
            } else {
                btn_back.visibility = View.GONE
            }

            if (NewWindowOpenData.closeButton == "N") {
                btn_close.visibility = View.GONE
            } else {
                btn_close.visibility = View.VISIBLE
            }

            btn_back.setOnClickListener {
                if (NewWindowOpenData.callbackBackBtn.isNotEmpty()) {
                    newWebView.post{
                        newWebView.evaluateJavascript(appCallback(NewWindowOpenData.callbackBackBtn), null)
                    }
                } else {
                    dialog.dismiss()
                }
            }

            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
                    && NewWindowOpenData.callbackBackBtn.isNotEmpty() && btn_back.visibility == View.VISIBLE) {
                    newWebView.post {
                        newWebView.evaluateJavascript(appCallback(NewWindowOpenData.callbackBackBtn), null)
                    }
                    true
                } else {
                    false
                }
            }

            btn_close.setOnClickListener {
                if (NewWindowOpenData.callbackCloseBtn.isNotEmpty() && btn_close.visibility == View.VISIBLE) {
                    newWebView.post{
                        newWebView.evaluateJavascript(appCallback(NewWindowOpenData.callbackCloseBtn), null)
                    }
                } else {
                    dialog.dismiss()
                }
            }
        }
    }

    @JavascriptInterface
    fun setToken(jsonString: String?) {
        Log.d(TAG, "### openPopupWeb")
        // The raw JSON is handed to safeLet unparsed, together with the token callback.
        safeLet(context, jsonString, setTokenCallback())
    }

    @JavascriptInterface // 서비스 인셋 발송 메서드
    fun getInsets(jsonString: String?) {
        Log.d(TAG, "### getInsets : $jsonString")
        safeLet(context, jsonString) { _, jsonString ->
            val args_data = getJsonParamValueString(jsonString, "callback") ?: ""
            webView?.let {
                // The context must be a MainActivity containing main_layout.
                val mainActivity = context as MainActivity
                val rootView = mainActivity.findViewById<ConstraintLayout>(R.id.main_layout)
                // The listener stays registered. On every later insets change, such as the
                // keyboard opening or closing, it resizes the WebView and reports to the page
                // again.
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                    val statusBarInsets =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()) // 상태바 및 네비바 포함
                    Log.d(
                        "InsetsListener",
                        "✅ Insets 값: top=${statusBarInsets.top}, bottom=${statusBarInsets.bottom}"
                    )

                    val statusBarInsetsOnly = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                    val navigationBarInsets =
                        insets.getInsets(WindowInsetsCompat.Type.navigationBars())

                    Log.d("Insets", "Status Bar Height: ${statusBarInsetsOnly}px")
                    Log.d("Insets", "Navigation Bar Height: ${navigationBarInsets}px")

                    insets.displayCutout?.boundingRects?.forEach { rect ->
                        Log.d("Insets", "Display Cutout Top: ${rect.top}")
                        Log.d("Insets", "Display Cutout Bottom: ${rect.bottom}")
                    }

                    val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    // While the keyboard is up, the height is the root height minus the keyboard
                    // plus the bottom bar inset. For example, 2400 − 900 + 48 = 1548 px. With no
                    // keyboard, the WebView returns to MATCH_PARENT.
                    val newHeight = if (imeHeight > 0) {
                        webView.rootView.height - imeHeight + statusBarInsets.bottom
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    // Assigning the params back through the setter makes the view request a new
                    // layout with the new height.
                    val layoutParams = it.layoutParams
                    layoutParams.height = newHeight
                    it.layoutParams = layoutParams

                    // The top and bottom system-bar insets are sent in dp, rounded by intToDp and
                    // toInt.
                    webView.post {
                        webView.evaluateJavascript(
                            appCallback(
                                args_data,
                                Gson().toJson(
                                    InsetData(
                                        intToDp(statusBarInsets.top).toInt(),
                                        intToDp(statusBarInsets.bottom).toInt(),
                                    )
                                )
                            ),
                            null
                        )
                    }


                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }


                // requestApplyInsets is posted so the new listener gets a first pass right away,
                // without waiting for a real insets change.
                val handler = Handler(Looper.getMainLooper())
                Thread {
                    handler.post {
                        rootView.requestApplyInsets()
                    }
                }.start()
            }
        }
    }

    fun intToDpToPx(value: Int): Int {
        // This converts px to dp and back, so the rounding can shift the value. For example, 86 px
        // at density 2.625 gives 33.26 dp, which becomes 87 px.
        return dpToPx(intToDp(value),context!!)
    }

    fun intToDp(value: Int): Float {
        // Adding 0.5 makes a later toInt round to the nearest value. For example, 86 px / 2.625 =
        // 32.76, plus 0.5 is 33.26, and toInt gives 33. The context must be non-null.
        return (value / context!!.resources.displayMetrics.density) + 0.5f
    }

    fun dpToPx(dp: Float, context: Context): Int {
        // toInt truncates toward zero. For example, 10.9 dp at density 1.0 gives 10 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    @JavascriptInterface
    fun getLocalRefreshToken(jsonString: String?) {
        (context as? MainActivity)?.runOnUiThread {
            // This runs only when hosted by a MainActivity, and it passes this interface into the
            // callback factory.
            safeLet(context, jsonString, localRefreshTokenCallback(this))
        }
    }

    @JavascriptInterface
    fun closePopupWeb() {
        Log.d(TAG, "### closePopupWeb")
        (context as? PopupWebViewActivity)?.runOnUiThread {
            (context as PopupWebViewActivity).finish()
        }

        (context as? MainActivity)?.runOnUiThread {
            // From the main screen, the popup is reached by starting PopupWebViewActivity with a
            // finish extra. Each host type only ever runs one of the two branches.
            val mainAct = context as MainActivity
            val intent = Intent(context, PopupWebViewActivity::class.java)
            intent.putExtra("INTENT_DATA_IS_FINISH", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) // reaches the popup on top, which finishes
            mainAct.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun getPushToken(jsonString: String?) {
        Log.d(TAG, "### getPushToken")
        safeLet(context, jsonString){ context, jsonString ->
            (context as CommonActivity).runOnUiThread{
                // getJsonParamValue gives null for a missing or empty callback key. appCallback
                // then quotes that name like any other.
                val args_data = getJsonParamValue(jsonString, "callback")
                Log.d(TAG, "### getPushToken success : javascript:window.App.$args_data")
                webView?.post{
                    // The token is wrapped in PushToken and serialised by Gson, then passed to the
                    // page as a single string argument.
                    webView.evaluateJavascript(appCallback(args_data, Gson().toJson(PushToken(UserInfoDataPool.pushToken))), null)
                }
            }
        }
    }

    @JavascriptInterface
    fun getLocation(jsonString: String?) {
        Log.d(TAG, "### getLocation")
        safeLet(context, jsonString){ context, jsonString ->
            (context as CommonActivity).runOnUiThread{
                // The callback name is bound into the listener built here, together with this
                // interface.
                val args_data = getJsonParamValue(jsonString, "callback")
                (context as CommonActivity).startLocation(getLocationResultListener(this, args_data))
            }
        }
    }

    @JavascriptInterface
    fun getCurrentAppVer(jsonString: String?) {
        Log.d(TAG, "### getCurrentAppVer")
        safeLet(context, jsonString){ context, jsonString ->
            (context as CommonActivity).runOnUiThread{
                val args_data = getJsonParamValue(jsonString, "callback")
                RemoteConfigManager.getInstance().activate(context as Activity){
                    // If activation fails, the latest version is reported as an empty string. The
                    // installed version is a fixed literal here, not read from the package.
                    val updateVer = if(it.isSuccessful) RemoteConfigManager.getInstance().getString("aos_latest_version") else ""
                    webView?.post{
                        webView.evaluateJavascript(appCallback(args_data, Gson().toJson(CurrentVerData("2.0.6", updateVer, "android"))), null)

                    }
                    // This log is written right away, while the script itself is evaluated later
                    // through webView.post.
                    Log.d(TAG, "### getCurrentAppVer : javascript:window.App.$args_data('${Gson().toJson(CurrentVerData("2.0.6", updateVer, "android"))}')")
                }
            }
        }
    }

    @JavascriptInterface
    fun openBarcodeReader(jsonString: String?) {
        Log.d(TAG, "### openBarcodeReader")
        safeLet(context, jsonString){ context, jsonString ->
            (context as CommonActivity).runOnUiThread{
                // Each field is read on its own. Missing or empty keys become null and go to
                // startQrReader unchanged.
                val args_data = getJsonParamValue(jsonString, "callback")
                val title = getJsonParamValue(jsonString, "title")
                val guide = getJsonParamValue(jsonString, "guide")
                val descSubject = getJsonParamValue(jsonString, "descSubject")
                val desc1Symbol = getJsonParamValue(jsonString, "desc1Symbol")
                val desc1 = getJsonParamValue(jsonString, "desc1")
                val desc2Symbol = getJsonParamValue(jsonString, "desc2Symbol")
                val desc2 = getJsonParamValue(jsonString, "desc2")
                val desc3Symbol = getJsonParamValue(jsonString, "desc3Symbol")
                val desc3 = getJsonParamValue(jsonString, "desc3")
                (context as CommonActivity).startQrReader(title, guide, descSubject,desc1Symbol,desc1,desc2Symbol,desc2,desc3Symbol,desc3, qrReaderResultListener(this, args_data))
            }
        }
    }

    @JavascriptInterface
    fun callAddrBook(jsonString: String?) {
        Log.d(TAG, "### callAddrBook")
        safeLet(context, jsonString){ context, jsonString ->
            (context as CommonActivity).runOnUiThread{
                // As with the other callbacks, the callback name is passed into the listener given
                // to getContacts.
                val args_data = getJsonParamValue(jsonString, "callback")
                (context as CommonActivity).getContacts(onContactsPickListener(this, args_data))
            }
        }
    }

    @JavascriptInterface
    fun showSplash() {
        Log.d(TAG, "### showSplash")
        // Any non-null context is cast to MainActivity before the splash is shown.
        context?.let {
            (it as MainActivity).runOnUiThread{
                it.showSplash()
            }
        }
    }

    @JavascriptInterface
    fun downloadFileToUrl(jsonString: String?) {
        Log.d(TAG, "### downloadFileToUrl")
        safeLet(context, jsonString){ context, jsonString ->
            (context as CommonActivity).runOnUiThread{
                // The url goes through getJsonParamValue, so a missing or empty value reaches
                // downloadToUrl as null.
                downloadToUrl(getJsonParamValue(jsonString, "url"))
            }
        }
    }

    @JavascriptInterface
    fun openAppSettings() {
        Log.d(TAG, "### openLocationSettings")
        context?.let {
            (it as CommonActivity).runOnUiThread{
                // The package: URI opens this app's own details page in the system settings.
                it.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${it.packageName}")))
            }
        }
    }

    private fun downloadToUrl(url:String?) {
        context?.let { context ->
            val uri = Uri.parse(url)
            val request = DownloadManager.Request(uri).apply {
                setTitle(context.getString(R.string.download_request_title))
                setDescription(context.getString(R.string.download_request_desc))
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            }

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // enqueue hands the request to the system DownloadManager and returns at once. The
            // returned id is not kept.
            downloadManager.enqueue(request)

            val downloadFileMsg = context.getString(R.string.download_done)
            val downloadStartMsg = context.getString(R.string.download_start)
            val onComplete = downloadCompleteReceiver(downloadFileMsg)
            val downloadCompleteIntent = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

            // The completion broadcast comes from the system DownloadManager. On versions that
            // take flags, the receiver is registered with the exported flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(onComplete, downloadCompleteIntent, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(onComplete, downloadCompleteIntent)
            }

            // This toast appears right after enqueue, before the download has started or finished.
            Toast.makeText(this.context, downloadStartMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The JSON object is converted to a map through Gson. The result is null for a null object or
     * a parse failure.
     */
    private fun getMapHeaders(jsonObject: JSONObject?): Map<String, String>? {
        Log.e(TAG, "jsonSting : $jsonObject")
        var headers: Map<String, String>? = null

        try {
            if (jsonObject != null) {
                Log.e(TAG, "headers : ${Gson().fromJson(jsonObject.toString(), HashMap::class.java)}")
                // Gson fills a raw HashMap with its own types, numbers as Double, so this cast to
                // Map<String, String> is unchecked.
                headers = Gson().fromJson(jsonObject.toString(), HashMap::class.java) as Map<String, String>
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception : $e ")
        }

        return headers
    }

     fun getJsonParamValue(jsonString: String?, param: String): String? {

        // Returns param's value as a string. The result is null when the JSON is null or invalid,
        // lacks the key, or holds an empty string. For example, {"cb":"x"} gives "x", {"cb":""}
        // gives null, and {"n":5} gives "5" because getString converts numbers.
        var value: String? = null
        jsonString?.let {
            try {
                // valueJson only marks that a non-empty value exists. The string itself is read
                // again below.
                val valueJson = if (JSONObject(it).has(param)) {
                    val value = JSONObject(it).getString(param)
                    if(value.isNotEmpty()) it
                    else null
                }else {
                    null
                }
                if (valueJson != null) {
                    value = JSONObject(it).getString(param)
                }
            } catch (e: Exception) {
                value = null
            }
        }
        return value
    }

    @JavascriptInterface
    // 앱 밝기 최대로
    fun setMaxBrightness() {
        // Exceptions are swallowed, including a failed cast or a null context, so the page sees no
        // error. The call runs on the bridge thread rather than the UI thread.
        try {
            Log.d(TAG, "### setMaxBrightness")
            (context as CommonActivity).setMaxBrightness()
        } catch (e: Exception) { }
    }
    @JavascriptInterface
    //앱 원래 밝기로
    fun setOriginBrightness() {
        // As with setMaxBrightness, failures are ignored, so the page gets no sign of whether the
        // brightness was restored.
        try {
            Log.d(TAG, "### setOriginalBrightness")
            (context as CommonActivity).setOriginBrightness()
        } catch (e: Exception) { }
    }
}
