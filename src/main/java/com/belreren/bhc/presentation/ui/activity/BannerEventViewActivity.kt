/*
 * Shows a banner event page in a WebView, with a progress view while it loads and a retry view
 * when the page fails. onCreate reads the URL from the launching intent and wires the back and
 * refresh buttons. It then calls loadWebPage, which the refresh button also calls. loadWebPage
 * resets both views, installs a WebViewClient whose callbacks switch them, and starts the load.
 */
package com.belreren.bhc.presentation.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.belreren.bhc.R
import androidx.appcompat.app.AppCompatActivity

class BannerEventViewActivity : AppCompatActivity() {
    /**
     * Set once in onCreate before the first loadWebPage call; each reload uses the same URL.
     */
    private lateinit var webUrl: String
    private lateinit var progressView: View
    private lateinit var internetConnFailView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banner_event_view)
        // The launching intent must carry a String under this key; the non-null cast throws when
        // the extra is absent.
        webUrl = intent.getSerializableExtra("eventModelKey") as String

        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }

        progressView = findViewById<View>(R.id.progress_view)

        internetConnFailView = findViewById<View>(R.id.internet_conn_error_view)
        internetConnFailView.findViewById<ConstraintLayout>(R.id.refresh_btn)
            .setOnClickListener { loadWebPage() }
        // Hidden at start; only a main-frame load error makes it visible.
        internetConnFailView.visibility = View.GONE

        loadWebPage()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebPage() {
        // Showing progress and hiding the error view first puts a retry back in the loading state.
        progressView.visibility = View.VISIBLE
        internetConnFailView.visibility = View.GONE
        findViewById<WebView>(R.id.web_view).let { webView ->
            webView.settings.javaScriptEnabled = true
            // A new client replaces the previous one on each call, so only the latest callbacks
            // act on the views.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hides the spinner when loading ends; the error view is left as
                    // onReceivedError set it.
                    progressView.visibility = View.GONE
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only the page itself failing shows the error view; a failed image or script
                    // leaves the page as it loaded.
                    if (request?.isForMainFrame != true) return
                    progressView.visibility = View.GONE
                    internetConnFailView.visibility = View.VISIBLE
                }
            }
            webView.loadUrl(webUrl)
        }
    }
}
