/*
 * Handles the browser-side events of the app's WebViews: file chooser, JavaScript alert and
 * confirm, and new windows opened by page script. onCreateWindow either hands a PDF link to an
 * external viewer or builds a popup Dialog holding a new WebView, which it returns through the
 * WebViewTransport in resultMsg. That WebView gets its own client, which sends app, store, phone,
 * mail and image URLs to other apps through the create*Intent helpers. Top-bar popups are stacked
 * in dialogList with their parsed PopupData in popupDataList. The shared NewWindowOpenData object
 * supplies each popup's settings and is pointed at the topmost dialog. onCloseWindow and each
 * dialog's dismiss listener undo that bookkeeping, closing popups from the top of the stack down.
 */
package com.belreren.bhc

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.belreren.bhc.util.isResolveStart
import com.belreren.bhc.util.safeLet
import com.belreren.bhc.util.toUri
import com.belreren.bhc.util.toastShort
import com.google.gson.Gson

import java.net.URISyntaxException
import java.util.Locale

/**
 * context is cast to CommonActivity wherever a dialog or the file chooser is shown; with a null
 * context, onShowFileChooser and the popup part of onCreateWindow do nothing.
 */
class CommonChromeClient(
    val context: Context?
) : WebChromeClient() {
    private val TAG = "CommonChromeClient"
    // 팝업 데이터와 다이얼로그를 모두 저장하기 위한 리스트들
    val popupDataList = mutableListOf<PopupData>()
    /**
     * Open top-bar popups in opening order; the last element is the one onCloseWindow dismisses
     * and the one NewWindowOpenData is pointed back to after a dismiss.
     */
    val dialogList = mutableListOf<Dialog>()
    /**
     * Set only by the full-screen popup path; the top-bar path leaves it unchanged.
     */
    var popupDialog: Dialog? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true tells WebView the app owns filePathCallback, so
        // CommonActivity.showFileChooser is responsible for answering it.
        context?.let { (it as CommonActivity).showFileChooser(filePathCallback) }
        return true
    }

override fun onCreateWindow(
    window: WebView?,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message?
): Boolean {

Log.e("CommonChromeClient", "onCreateWindow")
    // The new window's URL is read from the opener's hit-test result; when that has no extra,
    // newUrl is null and the PDF check is skipped.
    val newWebView = window?.hitTestResult
    newWebView?.extra

    // 새 창의 URL 정보 확인
    val newUrl = newWebView?.extra
    Log.e(TAG, "onCreateWindow url : ${newWebView?.extra}")
    // PDF URL인 경우 즉시 외부 앱으로 처리
    if (newUrl != null && newUrl.contains("/KR/PDF?")) {
        // A URL such as .../KR/PDF?id=1 is opened as application/pdf in another app, and the call
        // returns true before any popup WebView is created.
        safeLet(context, newUrl) { ctx, url ->
            (ctx as CommonActivity).runOnUiThread {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(url.toUri(), "application/pdf")
                    // If no app resolves the intent, the no-browser toast is shown; any exception
                    // while starting shows the PDF-viewer toast instead.
                    if (intent.resolveActivity((ctx as CommonActivity).packageManager) != null) {
                        (ctx as CommonActivity).startActivity(intent)
                    } else {
                        val message = (ctx as CommonActivity).getString(R.string.toast_msg_no_ext_browser)
                        (ctx as CommonActivity).toastShort(message)
                    }
                } catch (e: Exception) {
                    val message = (ctx as CommonActivity).getString(R.string.toast_msg_no_ext_pdf_viewer)
                    (ctx).toastShort(message)
                }
            }
        }
        return true
    }

    context?.let { safeContext ->    // 팝업을 위한 WebView 생성
    System.out.println("===============================1")
        var popupWebView: WebView? = null
        // Attached to the popup WebView at the end of either branch; for each navigation it
        // decides whether another app takes the URL.
        var popupWebViewClient: WebViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val webUrl: String = request.url.toString()
                return safeLet(view, webUrl) { safeView, safeUrl ->
                    val url: Any? = when {
                        safeUrl.lowercase(Locale.getDefault()).startsWith("intent:") -> // chrome intent:// 처리
                            createIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("market:") -> // market: 처리
                            createIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("onestore:") -> // 원스토어 외부앱 처리
                            createIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("tel:") -> // 전화
                            createCallIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("mailto:") -> // 메일
                            createMailIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("ispmobile:") -> // ispmobile:
                            createIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("nidlogin:") -> // nidlogin:
                            createIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).startsWith("kakaotalk:") -> // kakaotalk:
                            createIntent(safeView.context, safeUrl)
                        safeUrl.lowercase(Locale.getDefault()).contains(".apk")
                                || safeUrl.lowercase(Locale.getDefault()).contains("market://")
                                || safeUrl.lowercase(Locale.getDefault()).contains("vguard")
                                || safeUrl.lowercase(Locale.getDefault()).contains("v3mobile")
                                || safeUrl.lowercase(Locale.getDefault()).contains("ansimclick")
                                || safeUrl.lowercase(Locale.getDefault()).contains("droidxantivirus")
                                || safeUrl.lowercase(Locale.getDefault()).contains("market://details?id=com.shcard.smartpay")
                                || safeUrl.lowercase(Locale.getDefault()).contains("com.ahnlab.v3mobileplus")
                                || safeUrl.lowercase(Locale.getDefault()).contains("mvaccine")
                                || safeUrl.lowercase(Locale.getDefault()).contains("http://m.ahnlab.com/kr/site/download")
                                || safeUrl.lowercase(Locale.getDefault()).contains("cloudpay")
                        -> createIntent(safeView.context, safeUrl)
                        // Only http(s) URLs whose extension maps to an image MIME type become an
                        // intent: a.png gives image/png, while page.html gives null and the popup
                        // loads the page itself.
                        safeUrl.lowercase(Locale.getDefault()).startsWith("http://") || safeUrl.lowercase(Locale.getDefault()).startsWith("https://") -> // 이미지 URL인 경우 외부 앱에서 처리
                            createUrlIntent(safeUrl)
                        else -> null
                    }

                    // An Intent means the URL was handed off and WebView must not load it (true);
                    // null or anything else returns false and lets the popup WebView navigate.
                    url?.let {
                        when (it) {
                            is Intent -> {
                                // From Android 11, resolving other apps depends on package
                                // visibility. There the start is simply attempted, and
                                // ActivityNotFoundException falls back to the store page of the
                                // package the intent names, if any.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    // Below Android 11 the intent is resolved first. If nothing
                                    // handles it but it names a package, the store page for that
                                    // package opens; otherwise nothing happens.
                                    if (safeContext.isResolveStart(it))
                                        safeContext.startActivity(it)
                                    else if (it.`package` != null)
                                        safeContext.startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=${it.`package`}".toUri()))
                                } else {
                                    try {
                                        safeContext.startActivity(it)
                                    } catch (e: ActivityNotFoundException) {
                                        if (it.`package` != null) safeContext.startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=${it.`package`}".toUri()))
                                    }
                                }
                                true
                            }
                            is String -> false
                            else -> false
                        }
                    } ?: false
                } ?: false
            }
        }

        // The plain full-screen popup is used only when chkDialog is exactly "true" and a url is
        // set; every other combination, including "none", takes the top-bar path below.
        if (NewWindowOpenData.chkDialog == "true" && NewWindowOpenData.url.isNotEmpty()) {
            // NewWindowOpenData가 채워진 경우: 별도의 Dialog 생성
            popupWebView = WebView(context).apply {
                initWebView()
            }

            val dialog = Dialog(context).apply {
                setContentView(popupWebView)
            }

            popupWebView.webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView) {
                    super.onCloseWindow(window)
                    dialog.dismiss()
                    Log.d("WebChromeClient", "다이얼로그 닫힘")
                }
            }

            popupDialog = dialog

            // MATCH_PARENT is set on the window's attributes, which are then assigned back so the
            // window applies them; without a window nothing changes.
            dialog.window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.also { attrs ->
                dialog.window?.attributes = attrs as WindowManager.LayoutParams
            }

            // On every dismiss, whether from script or the user, the popup's WebView is destroyed
            // and NewWindowOpenData.clear() is called.
            dialog.setOnDismissListener {
                popupWebView?.destroy()
                NewWindowOpenData.clear()
            }

            dialog.show()
            (resultMsg?.obj as WebView.WebViewTransport).webView = popupWebView
            // The transport hands popupWebView to WebView as the new window; sendToTarget must
            // follow or the new window is never loaded.
            resultMsg.sendToTarget()
        } else {
            // 새 팝업의 인덱스: dialogList가 비어있으면 0, 아니면 현재 다이얼로그 개수
            val init: Int = 0.takeIf { dialogList.size == 0 } ?: dialogList.size

            // JSON 매핑: 각 팝업 데이터를 고유하게 식별되도록 PopupData에 할당
            val data = parsePopupData(NewWindowOpenData.jsonString)

            // init is always dialogList.size, whichever branch of takeIf applies: 0 for the first
            // popup, 2 when two are open. It becomes the popup's id; when parsing yields null no
            // entry is added, so every findPopupById(i) below returns null.
            data?.apply{
                init.let { this.id = it }
            }

            // Only non-null data is added, so popupDataList can be shorter than dialogList.
            init.let { data?.id = it
                data?.let { popupDataList.add(it) }}

            // 팝업 다이얼로그 생성 및 설정
            val dialog = Dialog(safeContext, R.style.CustomDialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The layout supplies the web_view, top_bar, tv_title, btn_back and btn_close
                // views looked up below.
                setContentView(R.layout.activity_popup_webview)
            }
            // 다이얼로그 레이아웃의 WebView
            popupWebView = dialog.findViewById(R.id.web_view)
            popupWebView?.setBackgroundColor(Color.TRANSPARENT)

            // WebView 초기 설정
            popupWebView.initWebView()
            // Script closing the popup dismisses this dialog, which runs the dismiss listener set
            // further down.
            popupWebView?.setWebChromeClient(object : WebChromeClient() {
                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    Log.d("WebView", "onCloseWindow() detected!")
                    dialog.dismiss() // 팝업 창 닫기
                }
            })

            // 팝업 UI 설정: 타이틀, 백그라운드 컬러, 정렬, 버튼 표시 설정
            val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
            val topBar = dialog.findViewById<ConstraintLayout>(R.id.top_bar)
            val btnBack = dialog.findViewById<ImageButton>(R.id.btn_back)
            btnBack.visibility = View.GONE
            val btnClose = dialog.findViewById<ImageButton>(R.id.btn_close)

            // With no PopupData the defaults are a null title, centred text, back button hidden
            // and close button shown.
            init.let { i ->
                tvTitle.text = findPopupById(i)?.title

                // chkDialog "none" hides the whole top bar, so neither button can be tapped; the
                // back key still reaches the key listener.
                if (NewWindowOpenData.chkDialog == "none") {
                    topBar.visibility = View.GONE
                }

                if (findPopupById(i)?.backgroundColor != null) {
                    // A value other than "#RRGGBB", "#AARRGGBB" or a named colour keeps the bar's
                    // own colour.
                    try {
                        topBar.setBackgroundColor(Color.parseColor(findPopupById(i)?.backgroundColor))
                    } catch (e: IllegalArgumentException) {
                    }
                }

                when (findPopupById(i)?.titleAlign) {
                    "LEFT" -> tvTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    "RIGHT" -> tvTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    else -> tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                }

                // Only "Y" shows the back button, while the close button is shown for any value
                // except "N", including a missing one.
                if (findPopupById(i)?.backButton == "Y") {
                    btnBack.visibility = View.VISIBLE
                } else {
                    btnBack.visibility = View.GONE
                }

                if (findPopupById(i)?.closeButton == "N") {
                    btnClose.visibility = View.GONE
                } else {
                    btnClose.visibility = View.VISIBLE
                }
                // A non-empty callbackBackBtn is called as window.App.<name>() in the popup page,
                // with the name placed into the javascript: URL unchanged. post runs the call on
                // the WebView's thread after the current event.
                btnBack.setOnClickListener {
                    if (findPopupById(i)?.callbackBackBtn?.isNotEmpty() == true) {
                        popupWebView?.post {
                            popupWebView?.loadUrl("javascript:window.App.${findPopupById(i)?.callbackBackBtn}()")
                        }
                    }else{
                        dialog.dismiss()
                    }
                }
                // The key is consumed only on ACTION_UP, with a back callback set and the back
                // button shown. Otherwise false lets the Dialog handle back itself, which by
                // default cancels and dismisses it.
                dialog.setOnKeyListener { _, keyCode, event ->
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP){
                        if(findPopupById(i)?.callbackBackBtn?.isNotEmpty() == true && btnBack.visibility == View.VISIBLE){
                            popupWebView?.post {
                                popupWebView?.loadUrl("javascript:window.App.${findPopupById(i)?.callbackBackBtn}()")
                            }
                            return@setOnKeyListener true
                        }
                    }
                    false
                }
                // 닫기 버튼: 콜백이 있으면 웹에 전달, 없으면 다이얼로그 닫기
                btnClose.setOnClickListener {
                    // Closing works like back: a non-empty callbackCloseBtn is forwarded to the
                    // page; otherwise the dialog is dismissed.
                    if (findPopupById(i)?.callbackCloseBtn?.isNotEmpty() == true  && btnClose.visibility == View.VISIBLE ) {
                        popupWebView?.post {
                            popupWebView?.loadUrl("javascript:window.App.${findPopupById(i)?.callbackCloseBtn}()")
                        }
                    }else{
                        dialog.dismiss()
                    }
                }
            }

            // Pushed before the dismiss listener is set, so dialogList.last() is this popup until
            // another one opens.
            dialogList.add(dialog)
            NewWindowOpenData.setDialog(dialog)

            // On dismiss the popup leaves both lists and NewWindowOpenData is set to the dialog
            // now on top; with three open and the third dismissed, that is the second.
            dialog.setOnDismissListener {
                dialogList.remove(dialog)

                popupDataList.remove(data)
                popupWebView?.destroy()
                NewWindowOpenData.clear()

                if (dialogList.size > 0) {
                    NewWindowOpenData.setDialog(dialogList.last())
                }
            }

            // 팝업 다이얼로그 보이기
            dialog.show()
            (resultMsg?.obj as WebView.WebViewTransport).webView = popupWebView
            resultMsg.sendToTarget()
        }
        // Reached in both branches, after the transport has already been sent.
        popupWebView?.webViewClient = popupWebViewClient
    }
    return true
}



    /**
     * With no tracked popups, the closing window itself is hidden and destroyed. Otherwise the
     * topmost dialog is dismissed, whichever window asked to close.
     */
    override fun onCloseWindow(window: WebView?) {
        if (dialogList.size == 0) {
            window?.visibility = View.GONE
            if (window != null) {
                window.destroy()
                super.onCloseWindow(window)
                return
            }
        }

        val index = dialogList.size - 1
        val targetDialog = dialogList[index]

        targetDialog.dismiss()

        // popupDataList lines up index for index with dialogList only while every popup has data;
        // otherwise the dismiss listener removes the popup's own data.
        if(popupDataList.size > index) popupDataList.removeAt(index)

        super.onCloseWindow(window)
    }

    /**
     * Returns the first entry with that id, or null when none matches.
     */
    fun findPopupById(id: Int): PopupData? {
        return popupDataList.find { it.id == id }
    }
    private fun parsePopupData(jsonString: String): PopupData? {
        // Gson maps JSON fields onto PopupData by name; malformed JSON throws JsonSyntaxException
        // out through onCreateWindow.
        return Gson().fromJson(jsonString, PopupData::class.java)
    }
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // An alert has no answer, so both dialog actions confirm. Returning true makes WebView
        // wait on result, and the page's script stays paused until one of them runs.
        safeLet(context, view) { ctx, _ ->
            if (ctx is CommonActivity) {
                (ctx as CommonActivity).showAlertDialog(
                    message,
                    null,
                    { result?.confirm() },
                    { result?.confirm() }
                )
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                Log.e("Error", "Context is not an instance of CommonActivity")
            }
        }
        return true
    }

    /**
     * The positive button confirms and the negative button or X cancels, so window.confirm returns
     * true or false.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        safeLet(context, view) { ctx, _ ->
            if (ctx is CommonActivity) {
                (ctx as CommonActivity).showAlertDialogConfirm(
                    message,
                    null,
                    null,
                    { result?.confirm() },
                    { result?.cancel() }
                )
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                Log.e("Error", "Context is not an instance of CommonActivity")
            }
        }
        return true
    }

    /**
     * Only defers to the base class; nothing tracks progress here.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }


    /**
     * Parses intent: and custom-scheme URLs. A malformed URL gives null.
     */
    private fun createIntent(context: Context, url: String): Intent? {
        val intent = try { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) } catch (e: URISyntaxException) { return null }
        // Adding BROWSABLE and clearing component and selector means the intent can reach only
        // activities whose filters accept browsable intents, not a class the page names.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        // The four URI-grant flags are masked off with and(inv()), so a page-supplied intent
        // passes no read, write, persistable or prefix grant; all other flags are kept.
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    private fun createUrlIntent(safeUrl: String): Intent? {
        return try {
            // getFileExtensionFromUrl ignores the query and fragment when taking the extension;
            // any exception here makes the result null.
            val extension = MimeTypeMap.getFileExtensionFromUrl(safeUrl)
            val mimeType = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            if (mimeType?.contains("image") == true) {
                createMimeType(safeUrl, mimeType)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun createCallIntent(context: Context, url: String): Intent {
        var intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

        if (context.isResolveStart(intent)) {
            return intent
        } else {
            intent = Intent (Intent.ACTION_DIAL, url.replace("//", "").toUri())
            return intent
        }
    }

    private fun createMailIntent(context: Context, url: String): Intent {
        var intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

        if (context.isResolveStart(intent)) {
            return intent
        } else {
            intent = Intent (Intent.ACTION_SENDTO, url.replace("//", "").toUri())
            return intent
        }
    }

    private fun createMimeType(url: String, mimeType: String): Intent {
        // Used only for image URLs, so another app can open the file with its MIME type.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(url.toUri(), mimeType)
        return intent
    }
}
