package com.belreren.bhc.presentation.ui.activity;

import androidx.lifecycle.w_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.NoticeViewModel;

/**
 * Creates NoticeViewModel for the owner. Kotlin's lazy calls this once, on the first getValue, and
 * reuses the result after that.
 */
public final class NoticeViewModelInitializer extends Lambda implements Function0 {
    public final w_2 owner;

    public NoticeViewModelInitializer(w_2 noticeActivity) {
        super(0);
        this.owner = noticeActivity;
    }

    @Override
    public final Object invoke() {
        return o7.a_2.l(this.owner, Reflection.getOrCreateKotlinClass(NoticeViewModel.class), null);
    }
}
