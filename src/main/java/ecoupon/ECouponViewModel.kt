/*
 * Keeps the order screen's coupon list and checks coupons through check, which maps each server
 * reply to an ECoupon. addCoupon and getECouponList both go through load, which passes a success
 * to its callback and splits failures into failCode and networkFailCode. getECouponList checks the
 * listed coupons one after another and replaces the list only when all pass; applyCoupons writes
 * the list back into the session's order.
 */
package ecoupon

import viewmodel.ApiViewModel
import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.ECouponValue_
import com.belreren.bhc.data.model.FixedMenu_
import com.belreren.bhc.domain.model.ECoupon
import component.AppComponent
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * The e-coupons for the current order's store, each checked through the API before it is listed.
 * The list starts with the order's coupons.
 */
class ECouponViewModel(private val session: AppComponent, private val api: ApiService) : ApiViewModel() {

    /** The coupon number, two-way bound to the entry field. */
    val couponNumber = MutableLiveData<String>()

    val isAddCouponEnabled = MutableLiveData(false)

    /**
     * A copy taken at construction; later changes to the order's coupons do not show here.
     */
    val eCouponList = MutableLiveData<List<ECoupon>>(session.currentOrder().eCouponData.toList())

    /** The coupon added last. */
    val addCouponResult = MutableLiveData<ECoupon>()

    /** The HTTP status of a refused check. */
    val failCode = MutableLiveData<Int>()

    /** NETWORK_FAIL when the server cannot be reached. */
    val networkFailCode = MutableLiveData<Int>()

    fun orderManager(): AppComponent = session

    /** Checks the entered coupon for the store and lists it when the server accepts it. */
    fun addCoupon() = load(check(couponNumber.value.orEmpty().trim(), session.currentOrder().store.code)) {
        // The coupon is appended even if its number is already listed: [A] and a checked B give
        // [A, B].
        eCouponList.value = eCouponList.value.orEmpty() + it
        addCouponResult.value = it
    }

    /** Checks the listed coupons again for the store. */
    fun getECouponList(storeCode: String) = load(
        Observable.fromIterable(eCouponList.value.orEmpty()).concatMapSingle { check(it.couponNumber, storeCode) }.toList()
    ) { eCouponList.value = it }

    /** The extra a Jeju store charges on each coupon's menu. */
    fun jejuFee(): Int = session.currentOrder().store.jejuFee

    /** The listed coupons whose sale price covers their menu's price plus the Jeju fee. */
    fun availableJejuCouponCount(): Int =
        eCouponList.value.orEmpty().count { it.salePrice.toInt() >= it.fixedMenuPrice.toInt() + jejuFee() }

    /** Puts the listed coupons and their menus into the order and keeps them with the cart. */
    fun applyCoupons() {
        val order = session.currentOrder()
        // A fresh ArrayList, so the order does not share the list held by eCouponList.
        order.eCouponData = ArrayList(eCouponList.value.orEmpty())
        // One fixed menu per coupon, in list order; two coupons for one menu give two entries.
        order.fixedMenuInfos = order.eCouponData.mapTo(ArrayList()) { FixedMenu_(it.fixedMenuPrice, it.fixedMenuCode, it.fixedMenuName) }
        session.saveCart()
    }

    private fun check(number: String, storeCode: String): Single<ECoupon> =
        api.checkECoupon(number, storeCode).map { it.data.toECoupon() }

    private fun ECouponValue_.toECoupon(): ECoupon {
        // Only the reply's first menu item is used; on an empty list first() throws, which map
        // turns into the Single's error.
        val menu = eCouponData.menuItem.first()
        return ECoupon(
            statusCode, statusMessage, menu.menuName, menu.menuCode, eCouponData.couponNumber, menu.salePrice,
            fixedMenu.price, fixedMenu.menuName, fixedMenu.menuCode
        )
    }

    private fun <T : Any> load(request: Single<T>, onLoaded: (T) -> Unit) {
        // An HttpException sets failCode to its status, for example 404; any other error sets
        // networkFailCode to NETWORK_FAIL.
        request.fetch({ onLoaded(it) }, { error ->
            if (error is HttpException) failCode.value = error.code() else networkFailCode.value = NETWORK_FAIL
        })
    }

    companion object {
        const val NETWORK_FAIL = -1
    }
}
