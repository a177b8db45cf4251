/*
 * Builds the main layout's binding: it finds splashContainer and web_view under root and passes
 * them to ActivityMainBinding's constructor.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, root.findViewById(R.id.splashContainer), root.findViewById(R.id.web_view));
        // Tags root with this binding so the binding can be found from the view later.
        setRootTag(root);
    }
}
