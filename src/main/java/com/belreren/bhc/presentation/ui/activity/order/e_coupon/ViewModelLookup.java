/*
 * Supplies the lazy initializer used by ECouponActivity: invoke asks Koin for an ECouponViewModel
 * kept in the owner's ViewModelStore, so repeated lookups for the same store get one instance.
 */
package com.belreren.bhc.presentation.ui.activity.order.e_coupon;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import viewmodel.ECouponViewModel;

/**
 * Resolves the e-coupon view model for the given owner when first requested.
 */
public final class ViewModelLookup extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public ViewModelLookup(ViewModelStoreOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The two null arguments pass no qualifier and no constructor parameters.
        return ViewModelStoreOwnerExtKt.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(ECouponViewModel.class), null);
    }
}
