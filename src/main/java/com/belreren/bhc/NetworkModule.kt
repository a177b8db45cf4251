/*
 * Declares the Koin modules. The network module builds one OkHttp client, one Retrofit on
 * apiBaseUrl() and one ApiService from that Retrofit. appModules adds the shared singletons and
 * one factory per view model, whose get() calls resolve from both modules, so both modules must be
 * loaded together.
 */
package com.belreren.bhc

import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.OrderHistoryStore
import address.KakaoAddressViewModel
import categories.CategoryViewModel
import com.belreren.bhc.domain.model.OrderHistory
import component.AppComponent
import ecoupon.ECouponViewModel as InputECouponViewModel
import i4.OrderWebViewModel
import menusearch.SearchMenuViewModel
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import viewmodel.ContactViewModel
import viewmodel.ECouponViewModel
import viewmodel.EVoucherViewModel
import viewmodel.GiftCardViewModel
import viewmodel.GiftToFriendViewModel
import viewmodel.GiftToMeViewModel
import viewmodel.MenuViewModel
import viewmodel.NoticeViewModel
import viewmodel.StoreListViewModel
import viewmodel.FaqViewModel
import viewmodel.OrderHistoryDetailViewModel
import viewmodels.MainViewModel
import viewmodels.OrderHistoryViewModel
import viewmodel.AddressViewModel
import viewmodel.AgreeTermsViewModel

/**
 * The API server's base URL: the system property "bhc.api.url" when set, else the app's API domain.
 */
fun apiBaseUrl(): String = System.getProperty(API_URL_PROPERTY) ?: "https://${BuildConfig.API_DOMAIN}/"

/**
 * The property value must end in "/", since Retrofit rejects a base URL without a trailing slash.
 * It is read only when the Retrofit single is first resolved, so it must be set before the first
 * ApiService is requested.
 */
const val API_URL_PROPERTY = "bhc.api.url"

/**
 * The app's one network client: Retrofit on the API server, with Gson and RxJava calls, and the
 * API's endpoints (ApiService).
 */
fun provideNetworkModule(): Module = module {
    // Uses default OkHttp settings, with no interceptors or custom timeouts.
    single { OkHttpClient.Builder().build() }
    single {
        Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    // Every ApiService call returns an RxJava Single through the call adapter added above.
    single { get<Retrofit>().create(ApiService::class.java) }
}

/**
 * The order session, the kept order histories and the screens' view models.
 */
val appModules: Module = module {
    // single means one instance for the whole app, built with the application context.
    single { AppComponent(androidContext()) }
    single { OrderHistoryStore(androidContext()) }
    // viewModel entries build one instance per owning screen, and each get() is resolved by its
    // constructor parameter's type.
    viewModel { NoticeViewModel(get()) }
    viewModel { MenuViewModel(get(), get()) }
    viewModel { SearchMenuViewModel(get(), get(), androidContext()) }
    viewModel { StoreListViewModel(get()) }
    viewModel { KakaoAddressViewModel() }
    viewModel { OrderWebViewModel(get(), get(), get()) }
    viewModel { FaqViewModel(get()) }
    viewModel { OrderHistoryViewModel(get()) }
    // This entry takes the order as a parameter, so callers must pass parametersOf(orderHistory);
    // resolving it without one fails.
    viewModel { (orderHistory: OrderHistory) -> OrderHistoryDetailViewModel(orderHistory) }
    viewModel { MainViewModel(get()) }
    viewModel { CategoryViewModel(get()) }
    viewModel { AddressViewModel(androidContext(), get(), get()) }
    viewModel { GiftToFriendViewModel() }
    viewModel { ContactViewModel() }
    viewModel { GiftCardViewModel(get()) }
    viewModel { GiftToMeViewModel(get()) }
    viewModel { EVoucherViewModel() }
    viewModel { ECouponViewModel() }
    // The imported alias keeps ecoupon's ECouponViewModel apart from viewmodel.ECouponViewModel
    // above.
    viewModel { InputECouponViewModel(get(), get()) }
    viewModel { AgreeTermsViewModel() }
}
