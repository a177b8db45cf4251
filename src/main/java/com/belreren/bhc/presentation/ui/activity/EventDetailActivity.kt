/*
 * Shows one event's detail page in a WebView. The page is addressed by appending the event's
 * boardId to a fixed base URL. A progress view covers the loading time, and a retry view appears
 * when the page itself fails to load. onCreate reads the Event from the intent, wires the back and
 * refresh buttons, and makes the first load. The refresh button calls the same loadWebPage again.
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
import com.belreren.bhc.domain.model.Event
import config.WebUrls
import androidx.appcompat.app.AppCompatActivity

internal class EventDetailActivity : AppCompatActivity() {
    /**
     * Taken from the intent in onCreate; only its boardId is used.
     */
    private lateinit var event: Event
    private lateinit var progressView: View
    private lateinit var internetConnFailView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)
        // The intent must carry a Serializable Event under this key; the non-null cast throws when
        // the extra is missing or of another type.
        event = intent.getSerializableExtra("eventModelKey") as Event

        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }

        progressView = findViewById<View>(R.id.progress_view)

        internetConnFailView = findViewById<View>(R.id.internet_conn_error_view)
        internetConnFailView.findViewById<ConstraintLayout>(R.id.refresh_btn).setOnClickListener {
            loadWebPage()
        }
        // Starts hidden; loadWebPage shows it only after a main-frame error.
        internetConnFailView.visibility = View.GONE

        loadWebPage()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebPage() {
        progressView.visibility = View.VISIBLE
        internetConnFailView.visibility = View.GONE
        findViewById<WebView>(R.id.web_view).let {
            it.settings.javaScriptEnabled = true
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hides the spinner when loading ends; whether the error view shows is decided
                    // only in onReceivedError.
                    progressView.visibility = View.GONE
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Only the page itself failing shows the error view, not a failed image or script.
                    if (request?.isForMainFrame != true) return
                    progressView.visibility = View.GONE
                    internetConnFailView.visibility = View.VISIBLE
                }
            }
            // The boardId is appended with no separator, so a boardId of 12 loads
            // WebUrls.EVENT_DETAIL_URL followed directly by 12.
            it.loadUrl("${WebUrls.EVENT_DETAIL_URL}${event.boardId}")
        }
    }
}
