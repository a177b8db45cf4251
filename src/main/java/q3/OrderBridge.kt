package q3

import android.webkit.JavascriptInterface
import com.belreren.bhc.data.ORDER_DATE_TIME_FORMAT
import com.belreren.bhc.domain.model.OrderHistory
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.LocalDateTime

/**
 * The order page's bridge ("BhcApp"): the page calls orderComplete with the finished order as JSON
 * (OrderHistory's fields); without an orderDateTime the order is dated now, in ORDER_DATE_TIME_FORMAT.
 */
class OrderBridge(private val listener: OrderCompleteListener) {

    interface OrderCompleteListener {
        fun onOrderComplete(orderHistory: OrderHistory)
    }

    @JavascriptInterface
    fun orderComplete(json: String) {
        val order = Gson().fromJson(json, JsonObject::class.java)
        if (!order.has("orderDateTime")) {
            order.addProperty("orderDateTime", LocalDateTime.now().format(ORDER_DATE_TIME_FORMAT))
        }
        listener.onOrderComplete(Gson().fromJson(order, OrderHistory::class.java))
    }
}
