package com.belreren.bhc.presentation.ui.activity.order;

import androidx.lifecycle.ViewModelStoreOwner;

import i4.OrderWebViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * Supplies the OrderWebViewModel to the lazy holder in OrderWebViewActivity.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    public final ViewModelStoreOwner storeOwner;

    public ViewModelResolver(ViewModelStoreOwner storeOwner) {
        super(0);
        this.storeOwner = storeOwner;
    }

    @Override
    public final Object invoke() {
        // Resolves OrderWebViewModel for storeOwner; called only on the first lazy access.
        return ViewModelStoreOwnerExtKt.getViewModel(this.storeOwner, null, Reflection.getOrCreateKotlinClass(OrderWebViewModel.class), null);
    }
}
