/*
 * Zero-argument function used as the initializer of a Kotlin lazy; each invocation asks Koin for
 * the EVoucherViewModel of the stored owner.
 */
package com.belreren.bhc.presentation.ui.activity.order;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import viewmodel.EVoucherViewModel;

public final class ViewModelLoader extends Lambda implements Function0 {

    public final ViewModelStoreOwner owner;

    public ViewModelLoader(ViewModelStoreOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // No qualifier and no parameters are passed, and the instance is scoped to the owner's
        // ViewModelStore.
        return ViewModelStoreOwnerExtKt.getViewModel(this.owner, null, Reflection.getOrCreateKotlinClass(EVoucherViewModel.class), null);
    }
}
