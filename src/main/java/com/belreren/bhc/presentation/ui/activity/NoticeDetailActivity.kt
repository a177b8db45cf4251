/*
 * Shows one notice in a WebView. onCreate takes the Notice passed in the intent, binds the
 * NoticeViewModel, wires the toolbar back button and the error layout's retry button, then calls
 * loadNoticeContent. That method shows the progress bar, hides the error layout and loads the URL
 * built from the notice's boardId. Its WebViewClient hides the progress bar when the page finishes
 * and shows the error layout when the page's own request fails. Each call resets the progress and
 * error views first, so it can run again after a failure.
 */
package com.belreren.bhc.presentation.ui.activity

import action.RetryClickAction
import action.ToolbarBackClickAction
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Notice
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar
import config.UrlConstants
import databinding.ActivityNoticeDetailBinding
import org.koin.android.ext.android.inject
import viewmodel.NoticeViewModel

class NoticeDetailActivity : BaseActivity() {

    override val screenName: String = "NoticeDetailActivity"

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val viewModel: NoticeViewModel by inject()
    private lateinit var binding: ActivityNoticeDetailBinding
    private lateinit var notice: Notice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent must carry a Notice under this key; otherwise the cast throws before any view
        // is set up.
        notice = intent.getSerializableExtra("noticeModelKey") as Notice

        binding = DataBindingUtil.setContentView(this@NoticeDetailActivity, R.layout.activity_notice_detail)

        binding.apply {
            this.viewModel = this@NoticeDetailActivity.viewModel
            this.lifecycleOwner = this@NoticeDetailActivity
        }

        CustomActivityToolbar.setOnClickAction(binding.toolbar.backBtn, ToolbarBackClickAction(activity = this@NoticeDetailActivity))

        binding.errorLayout.retryButton.setOnClickListener(RetryClickAction(this@NoticeDetailActivity, 2))

        loadNoticeContent()
    }

    /**
     * Each call installs a fresh WebViewClient and reloads the page, with JavaScript enabled for
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadNoticeContent() {
        binding.progressBar.visibility = View.VISIBLE
        binding.errorLayout.root.visibility = View.GONE

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Hides only the progress bar; the error layout is left as onReceivedError set it.
                binding.progressBar.visibility = View.GONE
            }

            // This overload also fires when a subresource fails; only the page's own request
            // shows the error layout.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame != true) return
                binding.progressBar.visibility = View.GONE
                binding.errorLayout.root.visibility = View.VISIBLE
            }
        }
        // The boardId is appended directly to the base notice URL, with no separator added here.
        binding.webView.loadUrl(UrlConstants.NOTICE_URL + notice.boardId)
    }

}
