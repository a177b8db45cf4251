package com.belreren.bhc.presentation.ui.activity.order;

import androidx.lifecycle.w_2;

import ra.a_2;

import sa.g_2;
import sa.i_2;

import viewmodel.EVoucherViewModel;

/**
 * Builds the EVoucherViewModel for owner; EVoucherActivity passes itself here.
 */
public final class ViewModelLoader extends g_2 implements a_2 {

    public final w_2 owner;

    public ViewModelLoader(w_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object h() {
        return o7.a_2.l(this.owner, i_2.a(EVoucherViewModel.class), null);
    }
}
