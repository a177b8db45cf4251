package com.belreren.bhc.presentation.ui.activity.order;

import androidx.lifecycle.ViewModelStoreOwner;

import i4.s_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * Supplies the s_2 view model to the lazy holder in OrderWebViewActivity.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    public final ViewModelStoreOwner storeOwner;

    public ViewModelResolver(ViewModelStoreOwner storeOwner) {
        super(0);
        this.storeOwner = storeOwner;
    }

    @Override
    public final Object invoke() {
        // Resolves s_2 for storeOwner; called only on the first lazy access.
        return ViewModelStoreOwnerExtKt.getViewModel(this.storeOwner, null, Reflection.getOrCreateKotlinClass(s_2.class), null);
    }
}
