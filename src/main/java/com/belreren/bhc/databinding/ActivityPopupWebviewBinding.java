/*
 * Holds the popup web view layout's back and close buttons, title text and BaseWebView as final
 * fields, set once by the constructor that the Impl calls with views it has looked up.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.belreren.bhc.BaseWebView;

public abstract class ActivityPopupWebviewBinding extends LayoutBinding {
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final BaseWebView webView;

    /**
     * Views arrive by position, so swapping the two ImageButton arguments compiles but swaps back
     * and close.
     */
    protected ActivityPopupWebviewBinding(Object bindingComponent, View root,
            ImageButton btnBack, ImageButton btnClose, TextView tvTitle, BaseWebView webView) {
        super(bindingComponent, root);
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }
}
