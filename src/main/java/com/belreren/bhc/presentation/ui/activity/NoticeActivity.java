/*
 * Shows the notice list. onCreate binds the layout to a lazily created NoticeViewModel and hooks
 * up the toolbar back button and the included action button. It then observes the notices and
 * status LiveData and finally calls loadNotices. getScreenName hands BaseActivity the fixed name
 * held in screenName.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseActivity;

import callbacks.ButtonClickListener;
import callbacks.NoticeBackAction;
import callbacks.SharedCallback;
import callbacks.SharedObserver;

import com.belreren.bhc.R;
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar;

import databinding.ActivityNoticeBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import viewmodel.NoticeViewModel;

public final class NoticeActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    public ActivityNoticeBinding binding;
    /**
     * Returned as-is by getScreenName.
     */
    public String screenName = "NoticeActivity";
    /**
     * The NoticeViewModel is created on the first getNoticeViewModel call, which the binding step
     * in onCreate makes.
     */
    public final Lazy noticeViewModelLazy = LazyKt.lazy(new NoticeViewModelInitializer(this));

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        (this.binding = (ActivityNoticeBinding) contentBinding).setViewModel(this.getNoticeViewModel());
        this.binding.setLifecycleOwner(this);
        CustomActivityToolbar.setOnClickAction(this.binding.toolBar.getBackBtn(), new NoticeBackAction(this));
        this.binding.includeLayout.actionButton.setOnClickListener(new ButtonClickListener(6, this));
        // Both observers are attached before loadNotices runs, so they are in place for whatever
        // the load produces.
        this.getNoticeViewModel().notices.observe(this, new SharedCallback(3, this));
        this.getNoticeViewModel().status.observe(this, new SharedObserver(3, this));
        this.getNoticeViewModel().loadNotices();
    }

    @Override
    public final String getScreenName() {
        return this.screenName;
    }

    /**
     * Every call returns the same instance held by the lazy.
     */
    public final NoticeViewModel getNoticeViewModel() {
        return (NoticeViewModel) this.noticeViewModelLazy.getValue();
    }
}
