/*
 * Decides where each link tapped in a WebView goes and reacts when a page fails to load.
 * App-scheme links become intents; if no app is installed and the intent names a package, that
 * package's Play Store page opens instead. Image links open in a viewer, tel and mailto links go
 * to the dialer or mail app, and other web links load in the same view, sometimes with stored
 * headers. The class reads and writes the top-level flags below and the shared
 * PopupWebViewHeadersData object, and its error handlers expect the context to be a
 * CommonActivity.
 */
package com.belreren.bhc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belreren.bhc.util.isResolveStart
import com.belreren.bhc.util.safeLet
import com.belreren.bhc.util.toUri
import java.net.URISyntaxException
import java.util.Locale

/**
 * Becomes true the first time a page on Constants.WEB_DOMAIN finishes in a MainActivity while no
 * intent_link is pending. Nothing in this class sets it back to false.
 */
var isFinishedFirstMainPage = false

/**
 * A pending link, shared at top level. onPageFinished clears it in place of setting
 * isFinishedFirstMainPage.
 */
var intent_link: String? = null

class CommonWebViewClient(val context: Context?) : WebViewClient() {

    private val TAG = "CommonWebViewClient"

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d(TAG, "onPageStarted : $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d(TAG, "onPageStarted : $url")

        // A finished domain page first uses up a pending intent_link. For example, with a link
        // set, the first finish clears it and the second finish sets the flag.
        if (url != null && url.contains(Constants.WEB_DOMAIN)) {
            if (context is MainActivity) {
                if (!intent_link.isNullOrEmpty()) intent_link = null
                else {
                    if (!isFinishedFirstMainPage) {
                        isFinishedFirstMainPage = true
                    }
                }
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean {
        Log.e(TAG, "shouldOverrideUrlLoading url : $url")
        // If safeLet gives null, for example because view or url is null, the method returns false
        // and the WebView loads the URL itself.
        return safeLet(view, url) { view, url ->
            val intent =
                when {
                    // Only a lowercased copy is used to match the scheme, so "INTENT:" also
                    // matches, and the original url goes on to createIntent unchanged.
                    url.lowercase(Locale.getDefault()).startsWith("intent:") -> createIntent(view.context, url)
                    url.lowercase(Locale.getDefault()).startsWith("market:") -> createIntent(view.context, url)
                    url.lowercase(Locale.getDefault()).startsWith("onestore:") -> createIntent(view.context, url)
                    url.lowercase(Locale.getDefault()).startsWith("ispmobile:") -> createIntent(view.context, url)
                    url.lowercase(Locale.getDefault()).startsWith("nidlogin:") -> createIntent(view.context, url)
                    url.lowercase(Locale.getDefault()).startsWith("kakaotalk:") -> createIntent(view.context, url)

                    // An http or https link gives an image-viewer Intent when its extension maps
                    // to an image MIME type ("/a.png" gives "image/png"). Otherwise the url String
                    // itself is returned, and the String branch below loads it in this view.
                    url.lowercase(Locale.getDefault()).startsWith("http://") ||
                        url.lowercase(Locale.getDefault()).startsWith("https://") ->
                        url.createUrlIntent() ?: url

                    url.lowercase(Locale.getDefault()).startsWith("tel:") -> createCallIntent(view.context, url)
                    url.lowercase(Locale.getDefault()).startsWith("mailto:") -> createMailIntent(view.context, url)
                    else -> null
                }

            // A null result (an unknown scheme or an intent: URI that fails to parse) returns
            // false, so the WebView loads the URL. Any non-null result returns true.
            intent?.let {
                when (it) {
                    is Intent -> {
                        // Fall back to the Play Store page of the intent's package when no app can handle it
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // From Android 11 (R) the code does not check first: it tries the
                            // launch and treats ActivityNotFoundException as "no app installed".
                            try {
                                context?.startActivity(it)
                            } catch (e: ActivityNotFoundException) {
                                // The package comes from the parsed URI. If it has none, nothing
                                // opens, but the URL is still reported as handled.
                                if (it.`package` != null) context?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "https://play.google.com/store/apps/details?id=${it.`package`}".toUri(),
                                    ),
                                )
                            }
                        } else {
                            // Below Android 11, isResolveStart is checked before launching, and
                            // the Play Store page is the fallback.
                            if (context.isResolveStart(it)) {
                                context?.startActivity(it)
                            } else if (it.`package` != null) {
                                context?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "https://play.google.com/store/apps/details?id=${it.`package`}".toUri(),
                                    ),
                                )
                            }
                        }
                    }
                    is String -> {
                        Log.e(TAG, "safeUrl $url")
                        Log.e(TAG, "safeUrl host ${url.toUri().host}")
                        Log.e(TAG, "보관된 url host ${PopupWebViewHeadersData.url.toUri().host}")
                        Log.e(TAG, "watch: ${PopupWebViewHeadersData.watch}")
                        // In a PopupWebViewActivity, a URL that contains the non-empty watch
                        // string is not loaded. It is stored in watchMoveUrl and passed to
                        // callbackWatch.
                        if (PopupWebViewHeadersData.watch.isNotEmpty() && context != null && context is PopupWebViewActivity && url.contains(PopupWebViewHeadersData.watch)) {
                            PopupWebViewHeadersData.watchMoveUrl = url
                            (context as PopupWebViewActivity).callbackWatch()
                            return@safeLet true
                        } else {
                            PopupWebViewHeadersData.headers?.takeIf { it.isNotEmpty() && url.toUri().host == PopupWebViewHeadersData.url.toUri().host }?.let {
                                view.loadUrl(url, it)
                            } ?: view.loadUrl(url)
                        }
                    }
                    Unit -> { }

                    else -> context?.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                }
                true
            } ?: run { false }
        } ?: run { false }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        Log.e(TAG, "onReceivedHttpError ${errorResponse?.statusCode?.toString()}")
        val code: Int? =
            errorResponse?.statusCode.let {
                if (it == 502) {
                    it
                } else {
                    null
                }
            }
        code?.let {
        }

        // For any HTTP error, only an offline device leads to anything: the dialog is shown
        // through runOnUiThread, and its action reloads this WebView.
        safeLet(context, view) { ctx, webView ->
            (ctx as CommonActivity).runOnUiThread {
                if (!(ctx as CommonActivity).isNetworkConnected()) {
                    (ctx as CommonActivity).showNetworkErrorDialog {
                        webView.reload()
                    }
                }
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        Log.e(TAG, "onReceivedError ${error?.errorCode?.toString()}")
        Log.e(TAG, "onReceivedError ${request?.url?.toString()}")
        safeLet(context, view) { ctx, webView ->
            error?.let { safeError ->
                val code: Int? =
                    safeError.errorCode.let {
                        if (it == ERROR_TIMEOUT || it == ERROR_CONNECT || it == ERROR_HOST_LOOKUP) {
                            it
                        } else {
                            null
                        }
                    }
                code?.let {
                }
            }
        }

        // This is the same offline check as for HTTP errors. It runs for every load error,
        // whatever the error code.
        safeLet(context, view) { ctx, webView ->
            (ctx as CommonActivity).runOnUiThread {
                if (!(ctx as CommonActivity).isNetworkConnected()) {
                    (ctx as CommonActivity).showNetworkErrorDialog {
                        webView.reload()
                    }
                }
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Calling super keeps WebViewClient's default behaviour, which cancels the load on any SSL
        // error.
        super.onReceivedSslError(view, handler, error)
    }

    private fun createIntent(
        context: Context,
        url: String,
    ) = try {
        // URI_INTENT_SCHEME reads the extras and package of an intent: URI. Other schemes such as
        // market: come back as ACTION_VIEW with that URI as data. A URISyntaxException gives null,
        // which leaves the URL to the WebView.
        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
            // Only apps that take links from a browser; a page cannot name a component.
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }
    } catch (e: URISyntaxException) {
        null
    }

    private fun String.createUrlIntent(): Intent? =
        try {
            // With no extension, or an extension that maps to no MIME type, the result is null. An
            // exception also gives null, so the link is loaded as a page.
            MimeTypeMap.getFileExtensionFromUrl(this)?.let { extension ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.let { mimeType ->
                    if (mimeType.contains("image")) {
                        createMimeType(this, mimeType)
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    private fun createCallIntent(
        context: Context,
        url: String,
    ) = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let {
        if (context.isResolveStart(it)) {
            it
        } else {
            Intent(
                Intent.ACTION_DIAL,
                url.replace("//", "").toUri(),
            )
        }
    }

    private fun createMailIntent(
        context: Context,
        url: String,
    ) = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let {
        if (context.isResolveStart(it)) {
            it
        } else {
            Intent(
                Intent.ACTION_SENDTO,
                url.replace("//", "").toUri(),
            )
        }
    }

    /**
     * Setting data and type together makes the intent target apps that can view that MIME type,
     * not just any app that accepts the URL.
     */
    private fun createMimeType(
        url: String,
        mimeType: String,
    ) = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(url.toUri(), mimeType)
    }
}
