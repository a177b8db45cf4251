/*
 * Gives typed access to the main screen's splash container and web view. The constructor only
 * stores the views it is handed, which it marks @NonNull, and passes the binding component and
 * root to LayoutBinding.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.belreren.bhc.BaseWebView;

public abstract class ActivityMainBinding extends LayoutBinding {
    @NonNull
    public final FrameLayout splashContainer;

    @NonNull
    public final BaseWebView webView;

    protected ActivityMainBinding(Object bindingComponent, View root,
            FrameLayout splashContainer, BaseWebView webView) {
        super(bindingComponent, root);
        this.splashContainer = splashContainer;
        this.webView = webView;
    }
}
