/*
 * Each call returns an RxJava Single that sends the request when subscribed. It emits the
 * Gson-parsed body once, or an error for a failed connection or a non-2xx status. Paths carry no
 * leading slash, so they resolve under the base URL's own path. Query arguments are sent as text,
 * so getFaqs with 3 asks for categoryId=3. The two gift posts send their request objects as JSON
 * bodies.
 */
package com.belreren.bhc.data

import com.belreren.bhc.data.model.CategoryResponse
import com.belreren.bhc.data.model.CurrentIpInfo
import com.belreren.bhc.data.model.ECouponResponse
import com.belreren.bhc.data.model.EventResponse
import com.belreren.bhc.data.model.MenuResponse
import com.belreren.bhc.data.model.FaqCategoryResponse
import com.belreren.bhc.data.model.FaqResponse
import com.belreren.bhc.data.model.GiftResultResponse
import com.belreren.bhc.data.model.GiftToFriendRequest
import com.belreren.bhc.data.model.GiftToMeRequest
import com.belreren.bhc.data.model.SearchAddressCoordinateResponse
import com.belreren.bhc.data.model.StoreResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The API server's endpoints (Retrofit, on apiBaseUrl()); one method per endpoint. stubs/api-server
 * answers each from its data folder: GET board/list?boardCode=NOTICE from
 * data/GET/board/list@boardCode=NOTICE.json.
 */
interface ApiService {

    /** The posts of one board (notices: NOTICE_BOARD_CODE). */
    @GET("board/list")
    fun getBoardList(@Query("boardCode") boardCode: String): Single<EventResponse>

    /** The menus of one store. */
    @GET("menu/list")
    fun getMenus(@Query("storeCode") storeCode: String): Single<MenuResponse>

    /** The device's public IP, as the API server sees it. */
    @GET("ip")
    fun getCurrentIp(): Single<CurrentIpInfo>

    /** The FAQ categories. */
    @GET("faq/category/list")
    fun getFaqCategories(): Single<FaqCategoryResponse>

    /** The FAQs of one category. */
    @GET("faq/list")
    fun getFaqs(@Query("categoryId") categoryId: Int): Single<FaqResponse>

    /** The menu categories; a sub category names its parent in parentCategoryId. */
    @GET("category/list")
    fun getCategories(): Single<CategoryResponse>

    /** Orders gift cards for friends; the answer holds the virtual account to pay into. */
    @POST("gift/friend")
    fun sendGiftToFriend(@Body request: GiftToFriendRequest): Single<GiftResultResponse>

    /** Orders a gift card for oneself. */
    @POST("gift/me")
    fun sendGiftToMe(@Body request: GiftToMeRequest): Single<GiftResultResponse>

    /** Checks an e-coupon for a store; an unusable coupon is answered with an HTTP error. */
    @GET("ecoupon/check")
    fun checkECoupon(@Query("couponNumber") couponNumber: String, @Query("storeCode") storeCode: String): Single<ECouponResponse>

    /** The stores. */
    @GET("store/list")
    fun getStores(): Single<StoreResponse>

    /** The coordinates of an address. */
    @GET("address/coordinate")
    fun getCoordinate(@Query("address") address: String): Single<SearchAddressCoordinateResponse>
}

/**
 * getBoardList fetches notices with this code. The stub data files are named after it, so renaming
 * it means renaming those files as well.
 */
const val NOTICE_BOARD_CODE = "NOTICE"
