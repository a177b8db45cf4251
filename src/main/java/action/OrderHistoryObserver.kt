/*
 * Observer that, for id 5, writes each field of a received OrderHistory into its text view on the
 * order detail screen; other ids ignore the value.
 */
package action

import android.widget.TextView
import androidx.lifecycle.Observer
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OrderHistory
import com.belreren.bhc.presentation.ui.activity.OrderHistoryDetailActivity

/** OrderHistoryDetailActivity's observers, one case per use. */
class OrderHistoryObserver(private val id: Int, private val activity: OrderHistoryDetailActivity) : Observer<OrderHistory> {
    override fun onChanged(value: OrderHistory) {
        // The map of view ids to field values is rebuilt on each change, and every id in it must
        // exist in the activity's layout, since each findViewById result is used as a non-null
        // TextView.
        when (id) {
            // the order: each of its fields in its text view
            5 -> mapOf(
                R.id.order_title_tv to value.orderTitle,
                R.id.order_date_time_tv to value.orderDateTime,
                R.id.order_store_tv to value.orderStore,
                R.id.order_menu_list_tv to value.orderMenuList,
                R.id.order_price_tv to value.orderPrice,
                R.id.order_pay_amount_tv to value.orderPayAmount,
                R.id.order_payment_tv to value.orderPayment,
                R.id.order_cust_phone_tv to value.orderCustPhone,
                R.id.order_deliv_addr_tv to value.orderDelivAddr,
                R.id.order_message_tv to value.orderMessage
            ).forEach { (viewId, text) -> activity.findViewById<TextView>(viewId).text = text }
        }
    }
}
