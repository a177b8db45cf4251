/*
 * Supplies the CategoryViewModel for MainActivity's categoryViewModel lazy. invoke asks Koin for a
 * view model of that class scoped to the owner's ViewModelStore, so calls for one owner share an
 * instance until that store is cleared.
 */
package com.belreren.bhc.presentation.ui.activity;

import androidx.lifecycle.ViewModelStoreOwner;

import categories.CategoryViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

public final class MainCategoryViewModelInitializer extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public MainCategoryViewModelInitializer(ViewModelStoreOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ViewModelStoreOwnerExtKt.getViewModel(this.owner, null, Reflection.getOrCreateKotlinClass(CategoryViewModel.class), null);
    }
}
