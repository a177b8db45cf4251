package com.belreren.bhc.presentation.ui.activity.order;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import b6.t_2;

import base.BaseActivity;

import com.belreren.bhc.R;

import databinding.ActivityEvoucherBinding;

import ja.d;

import listener.ActivityClickListener;
import listener.ActivityObserver;
import listener.ButtonClickListener;
import listener.ScreenClickListener;

import model.FromWhere;

import sa.f_2;

import viewmodel.EVoucherViewModel;

/**
 * E-voucher screen: binds EVoucherViewModel to the layout and wires the back, delivery order and
 * package order buttons.
 */
public final class EVoucherActivity extends BaseActivity {
    public static final int COMPANION;

    public ActivityEvoucherBinding activityEvoucherBinding;

    public String screenName = "EVoucherActivity";

    public final FromWhere fromWhere = FromWhere.E_VOUCHER;

    /* Lazily resolved view model of this screen. */
    public final d viewModel = t_2.n(new ViewModelLoader(this));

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
        f_2.e("setContentView(this, R.layout.activity_evoucher)", binding);
        ActivityEvoucherBinding evoucherBinding = (ActivityEvoucherBinding) binding;
        this.activityEvoucherBinding = evoucherBinding;
        // Without a lifecycle owner, LiveData expressions in the layout are not observed and the
        // bound views do not update.
        evoucherBinding.setLifecycleOwner(this);
        ActivityEvoucherBinding currentBinding = this.activityEvoucherBinding;
        // The binding was assigned just above, so this branch cannot be taken here.
        if (currentBinding == null) {
            f_2.k("activityEvoucherBinding");
            throw null;
        }
        currentBinding.setViewModel((EVoucherViewModel) this.viewModel.getValue());
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new ScreenClickListener(8, this));
        ((ConstraintLayout) findViewById(R.id.delivery_order_btn)).setOnClickListener(new ButtonClickListener(7, this));
        ((ConstraintLayout) findViewById(R.id.package_order_btn)).setOnClickListener(new ActivityClickListener(6, this));
        ((EVoucherViewModel) this.viewModel.getValue()).eVoucherEvent.e(this, new ActivityObserver(4, this));
    }
}
