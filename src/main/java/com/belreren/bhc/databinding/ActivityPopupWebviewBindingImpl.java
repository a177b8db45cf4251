/*
 * Builds the popup binding from an inflated root by looking up each view by id, in the order the
 * superclass constructor expects.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;

public class ActivityPopupWebviewBindingImpl extends ActivityPopupWebviewBinding {
    public ActivityPopupWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, root.findViewById(R.id.btn_back), root.findViewById(R.id.btn_close),
                root.findViewById(R.id.tv_title), root.findViewById(R.id.web_view));
        // Tags root with the binding so a later lookup from the view returns it.
        setRootTag(root);
    }
}
