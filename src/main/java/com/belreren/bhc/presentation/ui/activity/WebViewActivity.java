package com.belreren.bhc.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belreren.bhc.R;

import androidx.appcompat.app.AppCompatActivity;

import listener.ActivityClickListener;
import listener.ActivityRunnable;
import listener.ViewClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the URL from the "webViewUrl" intent extra, switching between the progress view and the
 * connection-error view.
 */
public final class WebViewActivity extends AppCompatActivity {
    public static final int COMPANION;
    public String appbarTitle;
    public String webViewUrl;
    public View progressView;
    public View internetConnFailView;

    static {
        COMPANION = 0;
    }

    /* Shows the progress view while a page loads and the error view when loading fails. */
    public final class LoadingWebViewClient extends WebViewClient {
        public LoadingWebViewClient() {
        }

        @Override // android.webkit.WebViewClient
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            View view = WebViewActivity.this.progressView;
            // The client is created only after progressView is assigned in onCreate, so this
            // branch is a guard.
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressView");
                throw null;
            }
            view.setVisibility(View.GONE);
        }

        @Override // android.webkit.WebViewClient
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(str, "url");
            super.onPageStarted(webView, str, bitmap);
            View view = WebViewActivity.this.progressView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressView");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
        }

        /**
         * This overload also reports failed subresources; only the page itself failing shows the
         * error view.
         */
        @Override // android.webkit.WebViewClient
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            View view = WebViewActivity.this.progressView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressView");
                throw null;
            }
            view.setVisibility(View.GONE);
            View view2 = WebViewActivity.this.internetConnFailView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("internetConnFailView");
                throw null;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void loadWebView() {
        // Both views are reset before loading, so calling this again after a failure hides the
        // error view and shows progress.
        View view = this.progressView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressView");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.internetConnFailView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internetConnFailView");
            throw null;
        }
        view2.setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A new client is installed on every load; it reads the views through the activity, so
        // they must be assigned first.
        webView.setWebViewClient(new LoadingWebViewClient());
        String str = this.webViewUrl;
        if (str != null) {
            webView.loadUrl(str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webViewUrl");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        String stringExtra = getIntent().getStringExtra("appbarTitle");
        Intrinsics.checkNotNull(stringExtra);
        this.appbarTitle = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("webViewUrl");
        Intrinsics.checkNotNull(stringExtra2);
        this.webViewUrl = stringExtra2;
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new ActivityClickListener(5, this));
        // Progress is visible from the start, covering the gap before the first onPageStarted.
        View findViewById = findViewById(R.id.progress_view);
        findViewById.setVisibility(View.VISIBLE);
        this.progressView = findViewById;
        View findViewById2 = findViewById(R.id.internet_conn_error_view);
        ((ConstraintLayout) findViewById2.findViewById(R.id.refresh_btn)).setOnClickListener(new ViewClickListener(this, 4));
        // The error view stays hidden until onReceivedError shows it.
        findViewById2.setVisibility(View.GONE);
        this.internetConnFailView = findViewById2;
        runOnUiThread(new ActivityRunnable(0, this));
        // Runs last because it reads progressView, internetConnFailView and webViewUrl, all
        // assigned above.
        loadWebView();
    }
}
