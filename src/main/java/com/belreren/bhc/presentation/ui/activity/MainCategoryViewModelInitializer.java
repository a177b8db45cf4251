package com.belreren.bhc.presentation.ui.activity;

import androidx.lifecycle.w_2;

import categories.CategoryViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Creates CategoryViewModel for the owner. Kotlin's lazy calls this once, on the first getValue,
 * and reuses the result after that.
 */
public final class MainCategoryViewModelInitializer extends Lambda implements Function0 {
    public final w_2 owner;

    public MainCategoryViewModelInitializer(w_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return o7.a_2.l(this.owner, Reflection.getOrCreateKotlinClass(CategoryViewModel.class), null);
    }
}
