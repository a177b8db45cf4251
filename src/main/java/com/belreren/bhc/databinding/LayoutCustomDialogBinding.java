/*
 * Inflates layout_custom_dialog and keeps its LinearLayout root with btnCancel, btnLeft, btnRight
 * and tvMessage, each found by id once at construction.
 */
package com.belreren.bhc.databinding;

import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belreren.bhc.R;

public final class LayoutCustomDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnCancel;

    @NonNull
    public final TextView btnLeft;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final TextView tvMessage;

    /**
     * The constructor is private, so instances come only from inflate.
     */
    private LayoutCustomDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
        this.btnLeft = rootView.findViewById(R.id.btnLeft);
        this.btnRight = rootView.findViewById(R.id.btnRight);
        this.tvMessage = rootView.findViewById(R.id.tvMessage);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root's layout params are not resolved
        // against any container. The cast throws ClassCastException if the layout's root is not a
        // LinearLayout.
        return new LayoutCustomDialogBinding((LinearLayout) inflater.inflate(R.layout.layout_custom_dialog, null, false));
    }
}
