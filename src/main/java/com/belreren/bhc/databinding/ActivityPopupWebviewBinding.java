package com.belreren.bhc.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belreren.bhc.BaseWebView;

public abstract class ActivityPopupWebviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final BaseWebView webView;

    protected ActivityPopupWebviewBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton btnBack, ImageButton btnClose, TextView tvTitle, BaseWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }
}
