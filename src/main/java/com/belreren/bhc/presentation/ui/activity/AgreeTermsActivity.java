/*
 * Shows the terms-agreement screen, bound to an AgreeTermsViewModel that Koin creates on first
 * access. Pass and confirm both go to LoginActivity and close this screen. The three terms buttons
 * open WebViewActivity, passing a bar title and a URL in the extras. The back button does nothing,
 * so the user leaves only through pass or confirm.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelStoreOwner;

import base.BaseActivity;

import com.belreren.bhc.R;

import config.WebUrls;

import databinding.ActivityAgreeTermsBinding;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import prefs.CommonPref;

import viewmodel.AgreeTermsViewModel;

public final class AgreeTermsActivity extends BaseActivity {

    /**
     * Assigned in onCreate and null before it.
     */
    public ActivityAgreeTermsBinding binding;

    public String screenName = "AgreeTermsActivity";

    /**
     * Nothing is created until getViewModel is first called, which onCreate does when it binds the
     * layout.
     */
    public final Lazy<Object> viewModel = LazyKt.lazy(new AgreeTermsActivity.ViewModelSupplier(this));

    //기기 back button 제한
    @Override
    public final void onBackPressed() {}

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with no parent, then sets the root as the content view, and keeps the binding
        // in the field for the click wiring below.
        binding = (ActivityAgreeTermsBinding) DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_agree_terms, null, false);
        this.setContentView(binding.getRoot());
        // Setting the lifecycle owner lets LiveData expressions in the layout update while the
        // activity is active.
        binding.setLifecycleOwner(this);
        binding.setViewModel(this.getViewModel());

        //선택 pass
        binding.passButton.setOnClickListener(view -> onPassClick(this, view));

        //서비스 이용약관 동의
        binding.termsOfServiceButton.setOnClickListener(view -> onTermsOfServiceClick(this, view));

        //개인정보 수집·이용 동의
        binding.privacyPolicyButton.setOnClickListener(view -> onPrivacyPolicyClick(this, view));

        //마케팅 활용 설정
        binding.marketingButton.setOnClickListener(view -> onMarketingClick(this, view));

        //활성 버튼
        binding.confirmButton.setOnClickListener(view -> onConfirmClick(this, view));
    }

    @Override
    public final String getScreenName() {
        return this.screenName;
    }

    public final AgreeTermsViewModel getViewModel() {
        return (AgreeTermsViewModel) this.viewModel.getValue();
    }

    private static void onPassClick(AgreeTermsActivity activity, View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing removes this screen, so going back from login does not return here.
        activity.finish();
    }

    private static void onTermsOfServiceClick(AgreeTermsActivity activity, View view) {
        // WebViewActivity reads the extras appbarTitle and webViewUrl for its bar title and the
        // page to load.
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("appbarTitle", "서비스 이용약관")
                .putExtra("webViewUrl", "https://terms.example/terms/app_nomakertingVersion/termsOfService.html"));
    }

    private static void onPrivacyPolicyClick(AgreeTermsActivity activity, View view) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("appbarTitle", "개인정보 수집·이용 동의")
                .putExtra("webViewUrl", "https://terms.example/terms/app_nomakertingVersion/privacyPolicy.html"));
    }

    private static void onMarketingClick(AgreeTermsActivity activity, View view) {
        // Unlike the two fixed links, the title comes from string resources and the URL from
        // WebUrls.
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("appbarTitle", activity.getString(R.string.marketing_settings)).putExtra("webViewUrl", WebUrls.MARKETING_URL));
    }

    private static void onConfirmClick(AgreeTermsActivity activity, View view) {
        // Records the agreement, which pass does not.
        new CommonPref(activity).setAgreeTermsState(true);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    // 뷰모델을 처음 사용할 때 생성하는 supplier
    private final class ViewModelSupplier
            extends Lambda<Object>
            implements Function0<Object> {

        private final ViewModelStoreOwner storeOwner;

        ViewModelSupplier(ViewModelStoreOwner storeOwner) {
            super(0);
            this.storeOwner = storeOwner;
        }

        @Override
        public Object invoke() {
            // Asks Koin for the AgreeTermsViewModel held in this activity's ViewModelStore, using
            // no qualifier and no parameters.
            return ViewModelStoreOwnerExtKt.getViewModel(this.storeOwner, null, Reflection.getOrCreateKotlinClass(AgreeTermsViewModel.class), null);
        }
    }
}
