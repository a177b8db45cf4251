/*
 * Shows order history. onCreate binds the layout to a lazily created OrderHistoryViewModel and
 * labels four period tabs with the today, day7, day15 and month strings. It attaches listeners to
 * the back button, each tab and the tooltip card. It then observes the view model's orders and
 * result.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.HistoryClickListener;
import callbacks.HistoryObserver;
import callbacks.HistoryTabClickListener;
import callbacks.PeriodClickListener;
import callbacks.SharedCallback;
import callbacks.TabClickListener;

import com.belreren.bhc.R;

import databinding.ActivityHistoryBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import viewmodels.OrderHistoryViewModel;

public final class OrderHistoryActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX;
    public ActivityHistoryBinding binding;
    /**
     * Assigned in onCreate before the orders observer is attached.
     */
    public RecyclerView recyclerView;
    /**
     * The OrderHistoryViewModel is created on the first getHistoryViewModel call, which happens
     * when onCreate binds the layout.
     */
    public final Lazy historyViewModelLazy = LazyKt.lazy(new OrderHistoryViewModelInitializer(this));

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_history);
        (this.binding = (ActivityHistoryBinding) contentBinding).setLifecycleOwner(this);
        this.binding.setViewModel(this.getHistoryViewModel());
        ((ImageButton) this.findViewById(R.id.back_btn)).setOnClickListener(new HistoryClickListener(this, 0));
        // Each tab view contains both a default_tab_btn and a selected_tab_btn text, and both
        // receive the same label.
        View todayBtn = this.findViewById(R.id.today_btn);
        ((TextView) todayBtn.findViewById(R.id.default_tab_btn)).setText(this.getString(R.string.today));
        ((TextView) todayBtn.findViewById(R.id.selected_tab_btn)).setText(this.getString(R.string.today));
        todayBtn.setOnClickListener(new TabClickListener(5, this));
        View sevenDayBtn = this.findViewById(R.id.until_seven_day_ago_btn);
        ((TextView) sevenDayBtn.findViewById(R.id.default_tab_btn)).setText(this.getString(R.string.day7));
        ((TextView) sevenDayBtn.findViewById(R.id.selected_tab_btn)).setText(this.getString(R.string.day7));
        sevenDayBtn.setOnClickListener(new HistoryClickListener(this, 1));
        View fifteenDayBtn = this.findViewById(R.id.until_fifteen_day_ago_btn);
        ((TextView) fifteenDayBtn.findViewById(R.id.default_tab_btn)).setText(this.getString(R.string.day15));
        ((TextView) fifteenDayBtn.findViewById(R.id.selected_tab_btn)).setText(this.getString(R.string.day15));
        fifteenDayBtn.setOnClickListener(new PeriodClickListener(6, this));
        View thirtyDayBtn = this.findViewById(R.id.until_thirty_day_ago_btn);
        ((TextView) thirtyDayBtn.findViewById(R.id.default_tab_btn)).setText(this.getString(R.string.month));
        ((TextView) thirtyDayBtn.findViewById(R.id.selected_tab_btn)).setText(this.getString(R.string.month));
        thirtyDayBtn.setOnClickListener(new HistoryTabClickListener(this, 1));
        View recycler = this.findViewById(R.id.recycler_view);
        // Stored before the orders observer is attached below, so the field is set before any
        // orders are observed.
        this.recyclerView = (RecyclerView) recycler;
        this.getHistoryViewModel().orders.observe(this, new SharedCallback(4, this));
        ((CardView) this.findViewById(R.id.tooltip_layout)).setOnClickListener(new HistoryTabClickListener(this, 0));
        // Observers go on both orders and result; neither is loaded explicitly in this method.
        this.getHistoryViewModel().result.observe(this, new HistoryObserver(2, this));
    }

    /**
     * Every call returns the same instance held by the lazy.
     */
    public final OrderHistoryViewModel getHistoryViewModel() {
        return (OrderHistoryViewModel) this.historyViewModelLazy.getValue();
    }
}
