package q3

import android.webkit.JavascriptInterface
import com.belreren.bhc.domain.model.OrderHistory
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The order page's bridge ("BhcApp"): the page calls orderComplete with the finished order as JSON
 * (OrderHistory's fields); without an orderDateTime the order is dated now, "yyyy-MM-dd HH:mm:ss".
 */
class OrderBridge(private val listener: OrderCompleteListener) {

    interface OrderCompleteListener {
        fun onOrderComplete(orderHistory: OrderHistory)
    }

    @JavascriptInterface
    fun orderComplete(json: String) {
        val order = Gson().fromJson(json, JsonObject::class.java)
        if (!order.has("orderDateTime")) {
            order.addProperty("orderDateTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(Date()))
        }
        listener.onOrderComplete(Gson().fromJson(order, OrderHistory::class.java))
    }
}
