/*
 * Every BaseWebView applies its settings and attaches its bridge and clients in its own
 * constructor, so layouts that use it need no setup code. The shared initWebView extension applies
 * the same settings to any other WebView.
 */
package com.belreren.bhc

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.belreren.bhc.util.getActivity

/**
 * The app's web view: it sets itself up for the web app and joins the common clients and the
 * "BhcApp" bridge to the screen that holds it (also when a dialog wraps that screen's context).
 */
class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    val bridge: CommonJavascriptInterface

    init {
        initWebView()
        // getActivity unwraps the context. When it finds no activity, the raw context is used, so
        // the bridge and clients then hold whatever context inflated the view.
        val host: Context = getActivity(context) ?: context
        bridge = CommonJavascriptInterface(host, this)
        webViewClient = CommonWebViewClient(host)
        webChromeClient = CommonChromeClient(host)
        addJavascriptInterface(bridge, "BhcApp")
    }
}

/**
 * The settings every web view of the app runs with: scripts, DOM storage, window.open popups and
 * the app's user agent.
 */
fun WebView?.initWebView() {
    // A null receiver does nothing. Each call appends the user agent suffix to the current string
    // again.
    this?.settings?.run {
        javaScriptEnabled = true
        domStorageEnabled = true
        setSupportMultipleWindows(true)
        javaScriptCanOpenWindowsAutomatically = true
        // Qualified: inside run, a bare getUserAgent() is WebSettings' own hidden getUserAgent(): Int.
        userAgentString = "$userAgentString ${com.belreren.bhc.util.getUserAgent()}"
    }
}
