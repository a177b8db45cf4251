/*
 * Supplies the KakaoAddressViewModel for KakaoAddressSearchActivity's lazy field: a zero-argument
 * Kotlin function object whose invoke asks Koin for the view model tied to the owner it was built
 * with.
 */
package com.belreren.bhc.presentation.ui.activity;

import address.KakaoAddressViewModel;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

public final class KakaoAddressViewModelProvider extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public KakaoAddressViewModelProvider(ViewModelStoreOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The qualifier and parameters are both null, so Koin's default definition is used, and
        // the result comes from the owner's ViewModelStore.
        return ViewModelStoreOwnerExtKt.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(KakaoAddressViewModel.class), null);
    }
}
