/*
 * Supplies the GiftToFriendViewModel for GiftToFriendActivity's lazy field: a zero-argument Kotlin
 * function object whose invoke asks Koin for the view model tied to the owner it was built with.
 */
package com.belreren.bhc.presentation.ui.activity;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import viewmodel.GiftToFriendViewModel;

public final class ReceiverViewModelProvider extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public ReceiverViewModelProvider(ViewModelStoreOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The qualifier and parameters are both null, so Koin's default definition is used, and
        // the result comes from the owner's ViewModelStore.
        return ViewModelStoreOwnerExtKt.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(GiftToFriendViewModel.class), null);
    }
}
