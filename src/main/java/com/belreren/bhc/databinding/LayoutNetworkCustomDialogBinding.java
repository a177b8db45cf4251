/*
 * Inflates layout_network_custom_dialog and keeps its LinearLayout root with btnLeft, btnRight and
 * tvMessage, looked up by id once in the private constructor.
 */
package com.belreren.bhc.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belreren.bhc.R;

public final class LayoutNetworkCustomDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnLeft;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final TextView tvMessage;

    private LayoutNetworkCustomDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.btnLeft = rootView.findViewById(R.id.btnLeft);
        this.btnRight = rootView.findViewById(R.id.btnRight);
        this.tvMessage = rootView.findViewById(R.id.tvMessage);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that inflate created; every child field lives under it.
        return rootView;
    }

    @NonNull
    public static LayoutNetworkCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached, and the cast must
        // match the layout's LinearLayout root.
        return new LayoutNetworkCustomDialogBinding((LinearLayout) inflater.inflate(R.layout.layout_network_custom_dialog, null, false));
    }
}
