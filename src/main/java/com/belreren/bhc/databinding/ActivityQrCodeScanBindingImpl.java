/*
 * Creates the QR scan binding by finding each view by id under root and passing them, in
 * constructor order, to ActivityQrCodeScanBinding.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;

public class ActivityQrCodeScanBindingImpl extends ActivityQrCodeScanBinding {
    public ActivityQrCodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The ids mix styles (tv_desc_1 beside tvGuide and tvTitle), so each must match the
        // layout's id exactly; an id the layout lacks yields null in that field.
        super(bindingComponent, root, root.findViewById(R.id.barcode_scanner_view), root.findViewById(R.id.btn_cancel),
                root.findViewById(R.id.desc_bar), root.findViewById(R.id.tv_desc_1), root.findViewById(R.id.tv_desc_1_symbol),
                root.findViewById(R.id.tv_desc_2), root.findViewById(R.id.tv_desc_2_symbol), root.findViewById(R.id.tv_desc_3),
                root.findViewById(R.id.tv_desc_3_symbol), root.findViewById(R.id.tv_desc_subject), root.findViewById(R.id.tvGuide),
                root.findViewById(R.id.tvTitle));
        setRootTag(root);
    }
}
