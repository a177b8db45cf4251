package com.belreren.bhc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.belreren.bhc.BaseWebView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout splashContainer;

    @NonNull
    public final BaseWebView webView;

    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout splashContainer, BaseWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.splashContainer = splashContainer;
        this.webView = webView;
    }
}
