package com.belreren.bhc.presentation.ui.activity.order;

import androidx.lifecycle.w_2;

import i4.s_2;

import ra.a_2;

import sa.g_2;
import sa.i_2;

/**
 * Supplies the s_2 view model to the lazy holder in OrderWebViewActivity.
 */
public final class ViewModelResolver extends g_2 implements a_2 {
    public final w_2 storeOwner;

    public ViewModelResolver(w_2 storeOwner) {
        super(0);
        this.storeOwner = storeOwner;
    }

    @Override
    public final Object h() {
        // Resolves s_2 for storeOwner; called only on the first lazy access.
        return o7.a_2.l(this.storeOwner, i_2.a(s_2.class), null);
    }
}
