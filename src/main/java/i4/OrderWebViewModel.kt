package i4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.OrderHistoryStore
import com.belreren.bhc.data.model.CurrentIpInfo
import com.belreren.bhc.domain.model.OrderHistory
import com.belreren.bhc.domain.model.OrderProcess
import com.google.gson.Gson
import component.AppComponent
import config.WebUrls
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The order page's view model: the device's current IP (ipAddress, fetched through currentIp), the
 * page's address, whether the order is not ready to be posted, the order state and the order
 * histories kept on this device.
 */
class OrderWebViewModel(api: ApiService, private val session: AppComponent, histories: OrderHistoryStore) : ViewModel() {

    class CurrentIp(private val api: ApiService) {
        /** The IP, delivered on the main thread. */
        fun fetch(): Single<CurrentIpInfo> =
            api.getCurrentIp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    class Histories(private val store: OrderHistoryStore) {
        fun all(): List<OrderHistory> = store.orderHistories()

        fun add(orderHistory: OrderHistory) = store.add(orderHistory)
    }

    /** The order session as the page's builder reads it. */
    class OrderState(private val session: AppComponent) {
        fun order(): OrderProcess = session.currentOrder()

        fun clearCart() = session.clearCart()

        fun isLoggedIn(): Boolean = session.isLoggedIn()

        fun isVoucherMode(): Boolean = session.isVoucherMode()

        fun cartCount(): Int = session.cartCount()

        /** Whether the e-coupon for menuCode was changed to another menu, which is then ordered as a menu. */
        fun isECouponChangedToMenu(menuCode: String): Boolean =
            session.currentOrder().eCouponData.any { it.menuCode == menuCode && it.changeMenuChecked }
    }

    @JvmField
    val currentIp = CurrentIp(api)

    @JvmField
    val histories = Histories(histories)

    @JvmField
    val ipAddress = MutableLiveData<String>()

    @JvmField
    val orderPageUrl = WebUrls.ORDER_PAGE

    @JvmField
    val orderNotReady = MutableLiveData<Boolean>()

    private val state = OrderState(session)

    /** The order's e-coupons as JSON. */
    fun eCouponsJson(): Any = Gson().toJson(session.currentOrder().eCouponData)

    fun orderState(): OrderState = state

    /** The order is done: its history is kept, the cart emptied and the order's other screens closed. */
    fun complete(orderHistory: OrderHistory) {
        histories.add(orderHistory)
        session.clearCart()
        session.finishActivities()
    }
}
