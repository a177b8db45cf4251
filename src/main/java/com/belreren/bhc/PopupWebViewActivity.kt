/*
 * Shows a URL in a popup WebView, reading url, headers, title, watch and callback from a JSON
 * string extra. onCreate parses that JSON and stores the watch and header settings in the shared
 * PopupWebViewHeadersData object. It then loads the page and sets the back and close buttons from
 * the header values. Back presses and the two buttons then either finish, step back through web
 * history, or return a result to MainActivity. The global session string and the watch pattern are
 * cleared on both create and destroy, so one popup's values never carry into the next.
 */
package com.belreren.bhc

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.belreren.bhc.databinding.ActivityPopupWebviewBinding
import com.belreren.bhc.util.getJsonParamValueString
import com.belreren.bhc.util.getMapToJsonString

class PopupWebViewActivity : CommonActivity() {

    private val TAG = "PopupWebViewActivity"

    /**
     * The first access inflates the layout and sets it as the content view, so it must happen
     * after super.onCreate, which it does at the lifecycleOwner assignment.
     */
    private val binding: ActivityPopupWebviewBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_popup_webview)
    }

    /**
     * Name returned to MainActivity on back; while it stays empty, back presses fall through to
     * web history instead.
     */
    private var backPressCallbackName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        SESSION_ASPSESSIONIDACVTDABQ = ""
        PopupWebViewHeadersData.watch = ""

        val dataJsonString = intent.getStringExtra("INTENT_DATA_JSON_STRING")
        val url = getJsonParamValueString(dataJsonString, "url")
        val headers = getJsonParamValueString(dataJsonString, "headers")
        val title = getJsonParamValueString(dataJsonString, "title")
        val watch = getJsonParamValueString(dataJsonString, "watch")
        val callback = getJsonParamValueString(dataJsonString, "callback")


        // When the headers JSON is missing or yields null, an empty map is used, which sends the
        // load down the plain loadUrl branch.
        val headersMap = getMapToJsonString(headers) ?: mapOf()

        // The watch pattern is stored only when it is non-empty; a null or empty callback is
        // stored as "".
        watch?.let {
            if (it.isNotEmpty()) {
                Log.e(TAG, "watch 보관 처리 - watchRegex: '${it}' , callbackFunc: $callback")
                PopupWebViewHeadersData.watch = it
                PopupWebViewHeadersData.watchCallbackFun = if (callback.isNullOrEmpty()) "" else callback
            }
        }

        // Without a URL there is nothing to show, so the popup closes at once.
        if (url.isNullOrEmpty()) {
            finish()
        } else {
            // The same map serves as the HTTP request headers and as UI settings. Back shows only
            // for exactly "Y", while close shows for any value except "N". For example,
            // closeButton "yes" shows close, but backButton "yes" hides back, and a missing key
            // hides either.
            if (headersMap.isNotEmpty()) {
                binding.webView.loadUrl(url, headersMap)
                PopupWebViewHeadersData.url = url
                PopupWebViewHeadersData.headers = headersMap

                val backButtonYN = headersMap["backButton"] ?: "N"
                val closeButtonYN = headersMap["closeButton"] ?: "N"
                val callbackName = headersMap["callback"] ?: ""

                if (backButtonYN == "Y") {
                    binding.btnBack.visibility = View.VISIBLE
                } else {
                    binding.btnBack.visibility = View.GONE
                }

                if (closeButtonYN == "N") {
                    binding.btnClose.visibility = View.GONE
                } else {
                    binding.btnClose.visibility = View.VISIBLE
                }

                if (callbackName.isNotEmpty()) {
                    backPressCallbackName = callbackName
                }
            } else {
                binding.webView.loadUrl(url)
            }
        }

        binding.tvTitle.text = if (!title.isNullOrEmpty()) {
            title
        } else {
            ""
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnBack.setOnClickListener {
            backPressCallback()
        }

        // The system back gesture goes through the same logic as handleBackPress, so it always
        // overrides the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    /**
     * The main page's closePopupWeb reaches the popup on top here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent carrying the finish flag as true closes the popup; any other new intent
        // is ignored.
        if (intent.getBooleanExtra(Constants.INTENT_DATA_IS_FINISH, false)) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val cookieManager = CookieManager.getInstance()
        // Flushing writes in-memory cookies to storage before the popup is gone.
        cookieManager.flush()
        SESSION_ASPSESSIONIDACVTDABQ = ""
        PopupWebViewHeadersData.watch = ""
    }

    /**
     * Checks run in order: an empty page URL closes the popup, then a callback name with a visible
     * back button returns that callback, otherwise web history is used and the popup closes when
     * there is none.
     */
    fun handleBackPress() {
        val webView = binding.webView
        if (webView.url.isNullOrEmpty()) {
            finish()
        } else {
            if (backPressCallbackName.isNotEmpty() && binding.btnBack.isVisible) {
                // callback 처리
                backPressCallback()

            } else {
                if (webView.canGoBack()) { // 이전 페이지 존재
                    webView.goBack()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Each ';'-separated part is set as its own trimmed cookie for the fixed host, and then the
     * whole string is set too; "a=1; b=2" sets "a=1", "b=2", then "a=1; b=2".
     */
    private fun setCookie(headers: String?) { // 쿠키 세팅
        headers?.let {
            val url = "popup-host.example"
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            headers.split(";").forEach { s ->
                cookieManager.setCookie(url, s.trim())
            }
            cookieManager.setCookie(url, headers)
            cookieManager.flush()
        }
    }

    /**
     * Reports to the caller that the watch condition fired, through a boolean result extra.
     */
    fun callbackWatch() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("INTENT_DATA_WATCH_CALLBACK", true)
        setResult(RESULT_OK, intent)

        // The guard stops a second finish when the activity is already closing.
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    /**
     * Returns the stored callback name in the "callback" extra; when the back button is tapped
     * with no name stored, an empty string is sent.
     */
    private fun backPressCallback() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("callback", backPressCallbackName)
        setResult(RESULT_OK, intent)

        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }
}
