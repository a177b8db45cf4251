/*
 * Loads a URL passed in the launching intent into a WebView with JavaScript enabled, and toggles a
 * progress overlay and a connection-error overlay as the page loads. onCreate reads the required
 * "appbarTitle" and "webViewUrl" extras, finds both overlays, stores them in fields, and then
 * calls loadWebView. LoadingWebViewClient reads those same fields from the enclosing activity in
 * each page callback, so the fields must be set before any load starts. loadWebView resets both
 * overlays before each load, so a repeated call starts again from the loading state.
 */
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

public final class WebViewActivity extends AppCompatActivity {
    public static final int COMPANION;
    public String appbarTitle;
    public String webViewUrl;
    /**
     * Assigned in onCreate; every reader throws UninitializedPropertyAccessException if it is
     * still null.
     */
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
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            View view = WebViewActivity.this.progressView;
            // The null check guards against a callback arriving before onCreate has assigned the
            // overlay.
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressView");
                throw null;
            }
            view.setVisibility(View.GONE);
        }

        @Override // android.webkit.WebViewClient
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Throws if WebView passes a null url.
            Intrinsics.checkNotNullParameter(url, "url");
            super.onPageStarted(webView, url, bitmap);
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
            // The spinner is hidden before the error view is shown, so both overlays are never
            // visible together after a failed main-frame load.
            view.setVisibility(View.GONE);
            View errorView = WebViewActivity.this.internetConnFailView;
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("internetConnFailView");
                throw null;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void loadWebView() {
        View view = this.progressView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressView");
            throw null;
        }
        // A retry after a failure must clear the error overlay and show progress before the new
        // load begins.
        view.setVisibility(View.VISIBLE);
        View errorView = this.internetConnFailView;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internetConnFailView");
            throw null;
        }
        errorView.setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A new client is installed on each call; as an inner class it holds a reference to this
        // activity to reach the overlay fields.
        webView.setWebViewClient(new LoadingWebViewClient());
        String url = this.webViewUrl;
        if (url != null) {
            // The URL comes from the intent extra that onCreate stores; a null value throws
            // instead of loading.
            webView.loadUrl(url);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webViewUrl");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("appbarTitle");
        // checkNotNull throws if the extra is missing, so launching without both extras crashes in
        // onCreate.
        Intrinsics.checkNotNull(title);
        this.appbarTitle = title;
        String url = getIntent().getStringExtra("webViewUrl");
        Intrinsics.checkNotNull(url);
        this.webViewUrl = url;
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new ActivityClickListener(5, this));
        View loadingView = findViewById(R.id.progress_view);
        // Progress is visible from the first frame, before loadWebView shows it again.
        loadingView.setVisibility(View.VISIBLE);
        this.progressView = loadingView;
        View errorView = findViewById(R.id.internet_conn_error_view);
        ((ConstraintLayout) errorView.findViewById(R.id.refresh_btn)).setOnClickListener(new ViewClickListener(this, 4));
        // The error overlay starts hidden; only a main-frame error in LoadingWebViewClient shows
        // it.
        errorView.setVisibility(View.GONE);
        this.internetConnFailView = errorView;
        // onCreate already runs on the UI thread, so runOnUiThread executes this runnable
        // immediately, before loadWebView.
        runOnUiThread(new ActivityRunnable(0, this));
        // Called last because the client callbacks and the load itself read progressView,
        // internetConnFailView and webViewUrl set above.
        loadWebView();
    }
}
