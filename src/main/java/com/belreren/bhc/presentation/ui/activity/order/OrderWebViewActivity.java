/*
 * Loads an order page in a WebView by posting URL-encoded form data built from the view model's
 * order state, and reacts to what that page does. onCreate shows the loading view, hides the error
 * view, subscribes to the view model's IP fetch and observes ipAddress and orderNotReady.
 * loadOrderPage configures the WebView, clears its stored session, serializes the cart menus and
 * the store, address and coupon details to JSON, and posts them to orderPageUrl. The WebView
 * client toggles the loading and error views, closes the screen on certain URLs, clears the cart
 * on confirm pages and hands non-web schemes to other apps. A JavaScript object named BhcApp
 * reports order completion, which can start the Play in-app review flow.
 */
package com.belreren.bhc.presentation.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.Single;

import com.belreren.bhc.GlobalApplication;
import com.belreren.bhc.R;
import com.belreren.bhc.domain.model.OrderHistory;
import com.belreren.bhc.domain.model.OrderMenu;
import com.belreren.bhc.domain.model.OrderProcessType;
import com.google.android.gms.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import kotlin.Lazy;

import i4.OrderWebViewModel;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import o3.c_2;
import o3.i0_2;
import o3.i_2;
import o3.q_2;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.Charsets;

import kotlin.text.StringsKt;

/**
 * Holds the loading and error views and the lazily resolved view model; the WebView callbacks read
 * progressView and internetConnFailView, so loadOrderPage must only run after onCreate has
 * assigned them.
 */
public class OrderWebViewActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set to this in onCreate and used as the context of the alert dialog built in onJsAlert.
     */
    public OrderWebViewActivity context;
    public View progressView; // 웹뷰 로딩뷰
    public View internetConnFailView; // 인터넷 연결 에러 뷰
    /**
     * ViewModelResolver runs on the first getViewModel call only; every later call returns the
     * same cached instance.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelResolver(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_web_view);
        this.context = this;
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new c_2(10, this));
        View loadingView = findViewById(R.id.progress_view);
        // The loading view starts visible so the page area stays covered until onPageFinished or a
        // main-frame error hides it.
        loadingView.setVisibility(View.VISIBLE);
        this.progressView = loadingView;
        View errorView = findViewById(R.id.internet_conn_error_view);
        // The error view starts hidden; only a main-frame load error with no back history shows
        // it.
        errorView.setVisibility(View.GONE);
        ((ConstraintLayout) errorView.findViewById(R.id.refresh_btn)).setOnClickListener(new o3.d(8, this));
        this.internetConnFailView = errorView;
        OrderWebViewModel viewModel = getViewModel();
        // Both callbacks are given the view model; the value ipAddress holds when the page is
        // posted is what loadOrderPage sends as currentIpAddr.
        Single source = viewModel.currentIp.fetch();
        i_2 onSuccess = new i_2(16, viewModel);
        s3.t_2 onError = new s3.t_2(0, viewModel);
        source.subscribe(onSuccess, onError);
        // Both observers are bound to this activity's lifecycle, so they receive values only while
        // it is started.
        getViewModel().ipAddress.observe(this, new o3.h_2(4, this));
        getViewModel().orderNotReady.observe(this, new i_2(5, this));
    }

    public final OrderWebViewModel getViewModel() {
        return (OrderWebViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Each call resets the loading and error views, reconfigures the WebView, wipes its stored
     * state and posts a freshly built payload, so the form always reflects the order state at the
     * moment of the call.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void loadOrderPage() {
        try {
            progressView.setVisibility(View.VISIBLE);
            internetConnFailView.setVisibility(View.GONE);
            WebView webView = (WebView) findViewById(R.id.web_view);
            // JavaScript must be enabled for the BhcApp interface and onJsAlert to do anything;
            // DOM storage is off by default in WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            String userAgentString = webView.getSettings().getUserAgentString();
            // The marker is appended straight onto the existing agent string with no separating
            // space.
            webView.getSettings().setUserAgentString(userAgentString + "BHC_ANDROID");
            q3.OrderBridge.OrderCompleteListener listener = new q3.OrderBridge.OrderCompleteListener() {
                @Override
                public void onOrderComplete(OrderHistory orderHistory) {
                    // The completed history is handed to the UI thread with runOnUiThread, while
                    // the history count check and review request below run on the thread that
                    // called the listener.
                    OrderWebViewActivity.this.runOnUiThread(new i0_2(1, OrderWebViewActivity.this, orderHistory));
                    // The review flow starts only with more than one stored history: a size of 2
                    // triggers it, a size of 1 does not.
                    if (OrderWebViewActivity.this.getViewModel().histories.all().size() > 1) {
                        // Starts the Play in-app review flow
                        Context activityContext = OrderWebViewActivity.this;
                        Context applicationContext = activityContext.getApplicationContext();
                        // The application context is preferred for the review manager, falling
                        // back to the activity only if it is null.
                        Context reviewContext = applicationContext != null ? applicationContext : activityContext;
                        ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
                        Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
                        e4.ReviewFlowLauncher onReviewInfo = new e4.ReviewFlowLauncher(reviewManager, OrderWebViewActivity.this);
                        // The completion listener receives both the manager and this activity when
                        // requestReviewFlow's task finishes.
                        reviewTask.addOnCompleteListener(onReviewInfo);
                    }
                }
            };
            q3.OrderBridge bridge = new q3.OrderBridge(listener);
            // Page scripts reach the bridge under the global name BhcApp; on current Android only
            // methods the bridge marks with @JavascriptInterface are callable from JavaScript.
            webView.addJavascriptInterface(bridge, "BhcApp");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // The loading view is hidden after every finished page, including pages after
                    // the first.
                    OrderWebViewActivity.this.progressView.setVisibility(View.GONE);
                    // Reaching the order process or online-order index page closes this screen;
                    // url is null-checked before matching.
                    if ((url != null && StringsKt.contains(url, "/webOrder/orderProcess.do", false)) || (url != null && StringsKt.contains(url, "/onlineOrder/index.do", false))) {
                        OrderWebViewActivity.this.finish();
                    }
                    // The cart is cleared each time a confirm page finishes loading, so a reload
                    // of that page clears it again.
                    if ((url != null && StringsKt.contains(url, "/webOrder/orderConfirm.do", false)) || (url != null && StringsKt.contains(url, "/order/orderConfirm.do", false))) {
                        OrderWebViewActivity.this.getViewModel().orderState().clearCart();
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                    // Progress is shown on each navigation, and the same URL check as in
                    // onPageFinished closes the screen as soon as loading starts.
                    OrderWebViewActivity.this.progressView.setVisibility(View.VISIBLE);
                    if (StringsKt.contains(url, "/webOrder/orderProcess.do", false) || StringsKt.contains(url, "/onlineOrder/index.do", false)) {
                        OrderWebViewActivity.this.finish();
                    }
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    // This overload fires for subresources as well as the main page. The error
                    // view appears only for the page itself and when there is no back history,
                    // which is always the case on the first page because history is cleared before
                    // posting.
                    if (webResourceRequest.isForMainFrame() && !webView.canGoBack()) {
                        OrderWebViewActivity.this.progressView.setVisibility(View.GONE);
                        OrderWebViewActivity.this.internetConnFailView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Returning false lets the WebView itself load http, https and javascript
                    // URLs; only other schemes fall through to the handling below.
                    if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
                        return false;
                    }
                    Uri uri;
                    try {
                        uri = Uri.parse(url);
                    } catch (Exception parseError) {
                        return false;
                    }
                    // An intent: URL is parsed into an Intent, e.g. one naming an app package and
                    // a data URI, and launched from here instead of in the WebView.
                    if (Intrinsics.areEqual("intent", uri.getScheme())) {
                        Intent parseUri;
                        try {
                            parseUri = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException syntaxError) {
                            return false;
                        }
                        // Adding BROWSABLE and clearing component and selector means the intent
                        // can only resolve to activities that declare the browsable category, not
                        // to an explicitly named component.
                        parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                        parseUri.setComponent(null);
                        parseUri.setSelector(null);
                        try {
                            OrderWebViewActivity.this.startActivity(parseUri);
                        } catch (ActivityNotFoundException notFound) {
                            String packageName = parseUri.getPackage();
                            // With no package to look up, false hands the URL back to the WebView.
                            if (TextUtils.isEmpty(packageName)) {
                                return false;
                            }
                            // When no installed app handles the intent, the store listing for its
                            // package is opened via a market URI, e.g. id=com.example.app.
                            OrderWebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        }
                        return true;
                    } else {
                        try {
                            // Any other scheme, e.g. tel: or mailto:, goes to the system as
                            // ACTION_VIEW; if starting it throws, false lets the WebView handle
                            // the URL.
                            OrderWebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            return true;
                        } catch (Exception startError) {
                            return false;
                        }
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                    // Returning true tells the WebView the alert is handled, so its default dialog
                    // never appears; while finishing, no dialog is shown at all.
                    if (!OrderWebViewActivity.this.isFinishing()) {
                        w3.OrderAlertDialog dialog = new w3.OrderAlertDialog(OrderWebViewActivity.this.context, message);
                        dialog.okAction = new q_2(jsResult, 1);
                        dialog.show();
                    }
                    return true;
                }
            });

            // Clearing history here is what leaves canGoBack false on the first posted page, which
            // onReceivedError relies on.
            webView.clearHistory();
            webView.clearCache(true);
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookie removal is asynchronous and reports to the callback; flush then writes the
            // cookie store to persistent storage.
            cookieManager.removeAllCookies(new q3.CookiesRemovedCallback());
            cookieManager.flush();

            String postUrl = getViewModel().orderPageUrl;
            OrderWebViewModel viewModel = getViewModel();

            JSONArray jsonArray = new JSONArray();
            // One JSON object is built per final order menu, in the iteration order of
            // getFinalOrderMenus.
            Iterator<OrderMenu> menuIterator = viewModel.orderState().order().getFinalOrderMenus().iterator();

            while (menuIterator.hasNext()) {
                OrderMenu orderMenu = menuIterator.next();
                JSONObject menuJson = new JSONObject();
                // Price keeps its "0" default for e-coupon menus, because it is only assigned in
                // the regular-menu branch.
                String price = "0";
                String imageName = "";

                try {
                    // The image name is the last "/" segment, e.g. "a/b/menu.png" gives "menu.png"
                    // and a URL with no slash gives the whole string; a NullPointerException here
                    // leaves imageName empty.
                    List imagePath = StringsKt.split(orderMenu.getImageUrl(), new String[]{"/"}, false, 0);
                    imageName = (String) imagePath.get(imagePath.size() - 1);
                } catch (NullPointerException missingImage) {
                }

                // menuNm is written first and then overwritten in the e-coupon branch.
                menuJson.put("menuNm", orderMenu.getOptionMenu().getFormedMenuName());
                // E-coupon menus not changed to another menu are sent with the coupon number as
                // menuCd and a fixed quantity of "1".
                if (orderMenu.getOptionMenu().isECouponMenu() && !viewModel.orderState().isECouponChangedToMenu(orderMenu.getOptionMenu().getMenuCode())) {
                    menuJson.put("menuNm", "E-쿠폰(" + orderMenu.getOptionMenu().getFormedMenuName());
                    menuJson.put("imgNm", "orderEcouponImg.png");
                    menuJson.put("menuCd", orderMenu.getOptionMenu().getCouponNumber());
                    menuJson.put("quantity", "1");
                } else {
                    menuJson.put("imgNm", imageName);
                    menuJson.put("menuCd", orderMenu.getOptionMenu().getMenuCode());
                    // Quantity is sent as a string, e.g. 3 items give "3".
                    menuJson.put("quantity", String.valueOf(orderMenu.getNumOfItem()));
                    // The regular price is used when logged in, when there is no promotion, or in
                    // voucher mode; only otherwise is the promotion amount used.
                    if (viewModel.orderState().isLoggedIn()) {
                        price = String.valueOf(orderMenu.getOptionMenu().getPrice());
                    } else if (orderMenu.getOptionMenu().getPromotion() == null) {
                        price = String.valueOf(orderMenu.getOptionMenu().getPrice());
                    } else if (viewModel.orderState().isVoucherMode()) {
                        price = String.valueOf(orderMenu.getOptionMenu().getPrice());
                    } else {
                        price = String.valueOf(orderMenu.getOptionMenu().getPromotion().getPromotionAmount());
                    }
                }

                menuJson.put("price", price);
                jsonArray.put(menuJson);
                Log.i("BHC", "");
            }

            // Sets orderNotReady when the process type is READY or null, or when the store code is
            // empty or null; posting continues either way.
            if (viewModel.orderState().order().getOrderProcessType() == OrderProcessType.READY || viewModel.orderState().order().getOrderProcessType() == null || Intrinsics.areEqual(viewModel.orderState().order().getStore().getStoreCode(), "") || viewModel.orderState().order().getStore().getStoreCode() == null) {
                // The observer registered in onCreate reacts to this value.
                viewModel.orderNotReady.setValue(Boolean.TRUE);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dlvDistanceChkYn", "Y");
            jsonObject.put("store", viewModel.orderState().order().getStore().getStoreName());
            jsonObject.put("storeTel", viewModel.orderState().order().getStore().getTelNo());
            jsonObject.put("brandCd", "HB");
            jsonObject.put("storeCd", viewModel.orderState().order().getStore().getStoreCode());
            jsonObject.put("phone", viewModel.orderState().order().getMyPhoneNumber());
            // Both distance fields carry the same store distance value.
            jsonObject.put("distance", String.valueOf(viewModel.orderState().order().getStore().getDistance()));
            jsonObject.put("deliveryDistance", String.valueOf(viewModel.orderState().order().getStore().getDistance()));
            jsonObject.put("currentIpAddr", viewModel.ipAddress.getValue());
            jsonObject.put("memo", "");
            // DELIVERY sends the customer's address and coordinates, PACKAGE sends the store's;
            // for any other process type neither branch adds orderDiv or address fields.
            if (viewModel.orderState().order().getOrderProcessType() == OrderProcessType.DELIVERY) {
                jsonObject.put("orderDiv", "DELIVERY");
                jsonObject.put("addr1_1", viewModel.orderState().order().getMyAddress().getAddress1());
                jsonObject.put("addr1_2", viewModel.orderState().order().getMyAddress().getAddress2());
                jsonObject.put("addr1_3", viewModel.orderState().order().getMyAddress().getAddress3());
                jsonObject.put("addr2", viewModel.orderState().order().getMyAddress().getAddressDetail());
                jsonObject.put("orderPacking", "N");
                jsonObject.put("deliveryFee", String.valueOf(viewModel.orderState().order().getStore().getDeliveryFee()));
                jsonObject.put("feeOrderPageDp", "Y");
                jsonObject.put("latitude", viewModel.orderState().order().getMyAddress().getLatitude());
                jsonObject.put("longitude", viewModel.orderState().order().getMyAddress().getLongitude());
            } else if (viewModel.orderState().order().getOrderProcessType() == OrderProcessType.PACKAGE) {
                jsonObject.put("orderDiv", "PACKING");
                // Prefers the road address, falls back to the land-lot address
                String storeAddress;
                if (viewModel.orderState().order().getStore().getAddressRoad() != null) {
                    String addressRoad = viewModel.orderState().order().getStore().getAddressRoad();
                    // The road address is used unless it is blank.
                    if (!Intrinsics.areEqual(StringsKt.trim((CharSequence) addressRoad).toString(), "")) {
                        storeAddress = viewModel.orderState().order().getStore().getAddressRoad();
                    } else {
                        storeAddress = viewModel.orderState().order().getStore().getAddressLand();
                    }
                } else {
                    storeAddress = viewModel.orderState().order().getStore().getAddressLand();
                }

                List addressParts;
                if (storeAddress != null) {
                    // Splitting on a single space means two spaces in a row produce an empty
                    // token.
                    addressParts = StringsKt.split(storeAddress, new String[]{" "}, false, 0);
                } else {
                    addressParts = null;
                }

                String address3;
                if (addressParts != null) {
                    int partCount = addressParts.size();
                    String remainder = "";
                    // Tokens from the third onward are joined with leading spaces. For "A B C D"
                    // this gives addr1_1 "A", addr1_2 "B" and a remainder of " C D", whose leading
                    // space is then removed.
                    for (int i = 0; i < partCount; i++) {
                        if (i > 1) {
                            remainder = remainder + " " + addressParts.get(i);
                        }
                    }
                    address3 = StringsKt.removePrefix(remainder, " ");
                } else {
                    address3 = "";
                }

                jsonObject.put("addr1_1", addressParts != null ? (String) addressParts.get(0) : null);
                jsonObject.put("addr1_2", addressParts != null ? (String) addressParts.get(1) : null);
                jsonObject.put("addr1_3", address3);
                // The prefix and store name are joined with no space between them.
                jsonObject.put("addr2", "BHC" + viewModel.orderState().order().getStore().getStoreName());
                jsonObject.put("store", viewModel.orderState().order().getStore().getStoreName());
                jsonObject.put("orderPacking", "Y");
                jsonObject.put("deliveryFee", "0");
                jsonObject.put("feeOrderPageDp", "N");
                jsonObject.put("latitude", viewModel.orderState().order().getStore().getLatitude());
                jsonObject.put("longitude", viewModel.orderState().order().getStore().getLongitude());
            }
            // serviceDiv is chosen by whether any e-coupon data exists, and ecouponCnt is that
            // count as text, e.g. two coupons give "2".
            if (viewModel.orderState().order().getECouponData().size() > 0) {
                jsonObject.put("serviceDiv", "BHCEC");
                jsonObject.put("ecouponCnt", String.valueOf(viewModel.orderState().order().getECouponData().size()));
            } else {
                jsonObject.put("serviceDiv", "BHCO");
            }

            Log.i("BHC", "");
            // The uuid sent is the Android ID value held by the application instance.
            jsonObject.put("uuid", (String) GlobalApplication.Companion.getInstance().getAndroidId().getValue());
            // Both JSON strings are URL-encoded as UTF-8 so their quotes, commas and non-ASCII
            // text survive as single form values.
            String totalOrderMenuList = URLEncoder.encode(jsonArray.toString(), "UTF-8");
            String infos = URLEncoder.encode(jsonObject.toString(), "UTF-8");
            // The menu count comes from cartCount, not from the number of entries in jsonArray.
            int totalOrderMenuCount = viewModel.orderState().cartCount();
            String postData = "totalOrderMenuList=" + totalOrderMenuList + "&infos=" + infos + "&totalOrderMenuCount=" + totalOrderMenuCount;

            Log.i("BHC", "");
            Log.i("BHC", "");

            // mallRegyn is "N" when the store's mid is empty or null and "Y" otherwise, and is
            // only added when e-coupons exist; paymentDiv is "A" in both cases.
            if (viewModel.orderState().order().getECouponData().size() > 0) {
                if (Intrinsics.areEqual(viewModel.orderState().order().getStore().getMid(), "") ||
                        viewModel.orderState().order().getStore().getMid() == null) {
                    postData += "&mallRegyn=N&paymentDiv=A";
                } else {
                    postData += "&mallRegyn=Y&paymentDiv=A";
                }
            }
            // ecouponList is always appended, with or without e-coupon data.
            postData = postData + "&ecouponList=" + URLEncoder.encode(viewModel.eCouponsJson().toString(), "UTF-8");

            Log.i("BHC", "");
            Log.i("BHC", "");
            byte[] postBody = postData.getBytes(Charsets.UTF_8);
            // postUrl sends the body as a POST request, which WebView issues as form-urlencoded
            // data.
            webView.postUrl(postUrl, postBody);
        } catch (Throwable thrown) {
            // Any exception from the JSON or encoding calls leaves this method unchanged rather
            // than wrapped in another type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked JSON and encoding exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
