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
 * The order page's view model: the device's current IP (k, fetched through h), the page's address
 * (l), whether the order is not ready to be posted (m), the order state (d()) and the order
 * histories kept on this device (j).
 */
class s_2(api: ApiService, private val session: AppComponent, histories: OrderHistoryStore) : ViewModel() {

    /** Holds a source under the name a, as the screen reaches it (h.a, j.a). */
    class Source<T>(@JvmField val a: T)

    class CurrentIp(private val api: ApiService) {
        /** The IP, delivered on the main thread. */
        fun a(): Single<CurrentIpInfo> =
            api.getCurrentIp().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    class Histories(private val store: OrderHistoryStore) {
        fun b(): List<OrderHistory> = store.orderHistories()

        fun add(orderHistory: OrderHistory) = store.add(orderHistory)
    }

    /** The order session as the page's builder reads it. */
    class OrderState(private val session: AppComponent) {
        fun a(): OrderProcess = session.currentOrder()

        fun u() = session.clearCart()

        fun n(): Boolean = session.isLoggedIn()

        fun t(): Boolean = session.isVoucherMode()

        fun r(): Int = session.cartCount()

        /** Whether the e-coupon for menuCode was changed to another menu, which is then ordered as a menu. */
        fun v(menuCode: String): Boolean =
            session.currentOrder().eCouponData.any { it.menuCode == menuCode && it.changeMenuChecked }
    }

    @JvmField
    val h = Source(CurrentIp(api))

    @JvmField
    val j = Source(Histories(histories))

    @JvmField
    val k = MutableLiveData<String>()

    @JvmField
    val l = WebUrls.ORDER_PAGE

    @JvmField
    val m = MutableLiveData<Boolean>()

    private val state = OrderState(session)

    /** The order's e-coupons as JSON. */
    fun c(): Any = Gson().toJson(session.currentOrder().eCouponData)

    fun d(): OrderState = state

    /** The order is done: its history is kept, the cart emptied and the order's other screens closed. */
    fun complete(orderHistory: OrderHistory) {
        j.a.add(orderHistory)
        session.clearCart()
        session.finishActivities()
    }
}
