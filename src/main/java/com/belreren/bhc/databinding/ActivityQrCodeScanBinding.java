/*
 * Holds the QR scan screen's views: the DecoratedBarcodeView, the btnCancel and descBar views, and
 * the TextViews tvDesc1 to tvDesc3 (each with its Symbol partner), tvDescSubject, tvGuide and
 * tvTitle. The fields are final and set only by this constructor, which the Impl calls with views
 * found under root.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ActivityQrCodeScanBinding extends LayoutBinding {
    @NonNull
    public final DecoratedBarcodeView barcodeScannerView;

    @NonNull
    public final View btnCancel;

    @NonNull
    public final View descBar;

    @NonNull
    public final TextView tvDesc1;

    @NonNull
    public final TextView tvDesc1Symbol;

    @NonNull
    public final TextView tvDesc2;

    @NonNull
    public final TextView tvDesc2Symbol;

    @NonNull
    public final TextView tvDesc3;

    @NonNull
    public final TextView tvDesc3Symbol;

    @NonNull
    public final TextView tvDescSubject;

    @NonNull
    public final TextView tvGuide;

    @NonNull
    public final TextView tvTitle;

    /**
     * Nine TextView parameters sit side by side, so an argument out of order still compiles and
     * lands in the wrong field; the Impl must keep this exact order.
     */
    protected ActivityQrCodeScanBinding(Object bindingComponent, View root,
            DecoratedBarcodeView barcodeScannerView, View btnCancel, View descBar, TextView tvDesc1,
            TextView tvDesc1Symbol, TextView tvDesc2, TextView tvDesc2Symbol, TextView tvDesc3,
            TextView tvDesc3Symbol, TextView tvDescSubject, TextView tvGuide, TextView tvTitle) {
        super(bindingComponent, root);
        this.barcodeScannerView = barcodeScannerView;
        this.btnCancel = btnCancel;
        this.descBar = descBar;
        this.tvDesc1 = tvDesc1;
        this.tvDesc1Symbol = tvDesc1Symbol;
        this.tvDesc2 = tvDesc2;
        this.tvDesc2Symbol = tvDesc2Symbol;
        this.tvDesc3 = tvDesc3;
        this.tvDesc3Symbol = tvDesc3Symbol;
        this.tvDescSubject = tvDescSubject;
        this.tvGuide = tvGuide;
        this.tvTitle = tvTitle;
    }
}
