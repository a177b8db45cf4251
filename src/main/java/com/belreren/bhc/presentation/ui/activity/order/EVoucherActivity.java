/*
 * Screen whose layout is bound through data binding to an EVoucherViewModel that Koin provides
 * lazily. onCreate resolves the view model and attaches this activity to its navigator, then
 * inflates the binding with the activity as lifecycle owner. It sets click listeners on the back
 * button and the two order buttons, and observes the view model's eVoucherEvent. The lazy is first
 * read in onCreate, so that is when the view model is created.
 */
package com.belreren.bhc.presentation.ui.activity.order;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.LazyKt;

import base.BaseActivity;

import com.belreren.bhc.R;

import databinding.ActivityEvoucherBinding;

import kotlin.Lazy;

import listener.ActivityClickListener;
import listener.ActivityObserver;
import listener.ButtonClickListener;
import listener.ScreenClickListener;

import constant.FromWhere;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.EVoucherViewModel;

public final class EVoucherActivity extends BaseActivity {
    public static final int COMPANION;

    public ActivityEvoucherBinding activityEvoucherBinding;

    /**
     * Returned through getScreenName to BaseActivity.
     */
    public String screenName = "EVoucherActivity";

    public final FromWhere fromWhere = FromWhere.E_VOUCHER;

    /* Lazily resolved view model of this screen. */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelLoader(this));

    static {
        COMPANION = 0;
    }

    @Override
    public final String getScreenName() {
        return this.screenName;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((EVoucherViewModel) this.viewModel.getValue()).getNavigator().attach(this);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_evoucher);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, R.layout.activity_evoucher)");
        ActivityEvoucherBinding evoucherBinding = (ActivityEvoucherBinding) binding;
        this.activityEvoucherBinding = evoucherBinding;
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        evoucherBinding.setLifecycleOwner(this);
        ActivityEvoucherBinding currentBinding = this.activityEvoucherBinding;
        // The field was assigned just above, so the uninitialized branch is not taken here.
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityEvoucherBinding");
            throw null;
        }
        currentBinding.setViewModel((EVoucherViewModel) this.viewModel.getValue());
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new ScreenClickListener(8, this));
        ((ConstraintLayout) findViewById(R.id.delivery_order_btn)).setOnClickListener(new ButtonClickListener(7, this));
        ((ConstraintLayout) findViewById(R.id.package_order_btn)).setOnClickListener(new ActivityClickListener(6, this));
        ((EVoucherViewModel) this.viewModel.getValue()).eVoucherEvent.observe(this, new ActivityObserver(4, this));
    }
}
