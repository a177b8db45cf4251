package com.belreren.bhc.presentation.ui.activity.order.e_coupon;

import androidx.lifecycle.w_2;

import ra.a_2;

import sa.g_2;
import sa.i_2;

import viewmodel.ECouponViewModel;

/**
 * Resolves the e-coupon view model for the given owner when first requested.
 */
public final class ViewModelLookup extends g_2 implements a_2 {
    public final w_2 owner;

    public ViewModelLookup(w_2 owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Runs on the first getValue() of the lazy delegate and resolves ECouponViewModel for the
     * owner.
     */
    @Override
    public final Object h() {
        return o7.a_2.l(owner, i_2.a(ECouponViewModel.class), null);
    }
}
