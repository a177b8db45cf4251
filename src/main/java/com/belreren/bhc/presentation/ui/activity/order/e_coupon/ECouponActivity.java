/*
 * Shows the e-coupon screen. On creation it attaches itself to the view model's event handler,
 * binds the activity_e_coupon layout to that view model, sets click listeners on the back,
 * delivery order and package order views, and observes the view model's event stream with this
 * activity as lifecycle owner. The view model is resolved lazily, so the first getValue call in
 * onCreate creates or fetches it.
 */
package com.belreren.bhc.presentation.ui.activity.order.e_coupon;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import base.BaseActivity;

import com.belreren.bhc.R;

import databinding.ActivityECouponBinding;

import kotlin.Lazy;

import listener.ActionClickListener;
import listener.IndexedClickListener;
import listener.IndexedObserver;
import listener.OwnerClickListener;

import constant.FromWhere;

import kotlin.LazyKt;

import viewmodel.ECouponViewModel;

public final class ECouponActivity extends BaseActivity {



    public final FromWhere screenType = FromWhere.E_COUPON;

    public String screenName = "ECouponActivity";
    public static final int INITIAL_ID = 0;

    // VM 생성
    public final Lazy viewModel = LazyKt.lazy(new ViewModelLookup(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ECouponViewModel)viewModel.getValue()).getEventHandler().attach(this);
        ActivityECouponBinding dataBinding = (ActivityECouponBinding)DataBindingUtil.setContentView(this, R.layout.activity_e_coupon);
        // Without a lifecycle owner, LiveData values bound in the layout would not update the
        // views.
        dataBinding.setLifecycleOwner(this);
        dataBinding.setViewModel((ECouponViewModel)viewModel.getValue());
        ((ImageButton)this.findViewById(R.id.back_btn)).setOnClickListener(new ActionClickListener(10, this));
        ((ConstraintLayout)this.findViewById(R.id.delivery_order_btn)).setOnClickListener(new OwnerClickListener(this, 6));
        ((ConstraintLayout)this.findViewById(R.id.package_order_btn)).setOnClickListener(new IndexedClickListener(10, this));
        ((ECouponViewModel)viewModel.getValue()).event.observe(this, new IndexedObserver(4, this));
    }



    @Override
    public final String getScreenName() {
        // Returns the mutable screenName field, so reassigning that field changes what this
        // reports.
        return this.screenName;
    }
}
