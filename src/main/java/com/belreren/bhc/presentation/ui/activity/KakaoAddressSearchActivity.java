/*
 * Runs an address search page in a WebView and hands the chosen address back to the caller. The
 * page calls a JavaScript bridge registered as "BhcApp", and the bridge's callback puts the
 * address into a result intent under "kakaoResultAddressData", sets RESULT_OK and finishes.
 * WebViewClient callbacks drive the progress and internet-error flags on KakaoAddressViewModel,
 * and page alerts open as native dialogs. Back moves through the WebView's history before it
 * closes the screen.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import address.KakaoAddressViewModel;

import com.belreren.bhc.R;
import com.belreren.bhc.data.model.KakaoSearchAddressWeb;
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar;

import config.WebUrls;

import databinding.ActivityKakaoAddressSearchBinding;

import dialog.AlertDialogs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import listener.ActionClickListener;
import listener.JsResultListener;
import listener.KakaoAddressBridge;

/**
 * KakaoAddressSearch View
 */
public final class KakaoAddressSearchActivity extends AppCompatActivity {
    /**
     * Assigned at the end of setupWebView; onBackPressed dereferences it, so setupWebView must
     * have run in onCreate first.
     */
    public WebView webView;
    public ActivityKakaoAddressSearchBinding binding;
    public final Lazy viewModel = LazyKt.lazy(new KakaoAddressViewModelProvider(this));

    @Override
    public final void onBackPressed() {
        // Back steps through page history first, and the activity closes only when no earlier page
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_kakao_address_search);
        binding.setLifecycleOwner(this);
        binding.setViewModel(getAddressViewModel());

        CustomActivityToolbar.setOnClickAction(binding.toolbar.getBackBtn(), () -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
        // The refresh button sits inside the internet error view.
        findViewById(R.id.internet_conn_error_view).findViewById(R.id.refresh_btn)
                .setOnClickListener(new ActionClickListener(5, this));

        setupWebView();
    }

    public final KakaoAddressViewModel getAddressViewModel() {
        return (KakaoAddressViewModel) viewModel.getValue();
    }

    public final void setupWebView() {
        WebView web = findViewById(R.id.web_view);
        // Passing true also clears cached files on disk, so each visit fetches the page fresh.
        web.clearCache(true);
        web.getSettings().setJavaScriptEnabled(true);
        // The bridge object is exposed to page scripts under the name "BhcApp"; its callback
        // returns the chosen address to the caller and closes this screen.
        web.addJavascriptInterface(new KakaoAddressBridge(new KakaoAddressBridge.Callback() {
            @Override
            public final void onAddressSelected(KakaoSearchAddressWeb kakaoSearchAddressWeb) {
                Intent intent = new Intent();
                intent.putExtra("kakaoResultAddressData", kakaoSearchAddressWeb);
                KakaoAddressSearchActivity.this.setResult(RESULT_OK, intent);
                KakaoAddressSearchActivity.this.finish();
            }
        }), "BhcApp");
        web.loadUrl(WebUrls.KAKAO_ADDRESS_SEARCH);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getAddressViewModel().isProgressVisible.setValue(Boolean.FALSE);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears a previous error flag and shows progress, for example after
                // a refresh that follows a failed load.
                getAddressViewModel().isInternetError.setValue(Boolean.FALSE);
                getAddressViewModel().isProgressVisible.setValue(Boolean.TRUE);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback fires for any failed request; only the page itself failing shows
                // the error view.
                if (request.isForMainFrame()) {
                    getAddressViewModel().isInternetError.setValue(Boolean.TRUE);
                }
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialogs dialog = new AlertDialogs(KakaoAddressSearchActivity.this, message);
                dialog.okListener = new JsResultListener(result, 0);
                dialog.show();
                // Returning true tells the WebView the app handles the alert, so the page waits
                // until the JsResult is completed; JsResultListener is given that result.
                return true;
            }
        });
        webView = web;
    }
}
