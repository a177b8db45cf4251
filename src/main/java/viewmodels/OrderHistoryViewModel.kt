/*
 * Filters the order histories kept on the device by a period of days and shows them newest first.
 * Construction starts with today's orders.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.data.ORDER_DATE_TIME_FORMAT
import com.belreren.bhc.data.OrderHistoryStore
import com.belreren.bhc.domain.model.OrderHistory
import java.time.LocalDate
import java.time.LocalDateTime

/** The orders kept on this device (OrderHistoryStore) of the chosen period, newest first. */
class OrderHistoryViewModel(private val store: OrderHistoryStore) : ViewModel() {

    @JvmField
    val orders = MutableLiveData<List<OrderHistory>>()

    /** The period of orders, in days before today (TODAY: today's only). */
    @JvmField
    val result = MutableLiveData<Int>()

    init {
        selectPeriod(TODAY)
    }

    /** Shows the orders of the days from days before today until today. */
    fun selectPeriod(days: Int) {
        // With SEVEN_DAYS, firstDay is seven days back, and orders from that day through today are
        // kept, eight calendar days in all; TODAY keeps only today's.
        val firstDay = LocalDate.now().minusDays(days.toLong())
        // Each orderDateTime must parse with ORDER_DATE_TIME_FORMAT or the call throws. Reversing
        // puts the newest first only if the store lists orders oldest first.
        orders.value = store.orderHistories()
            .filter { !LocalDateTime.parse(it.orderDateTime, ORDER_DATE_TIME_FORMAT).toLocalDate().isBefore(firstDay) }
            .reversed()
        result.value = days
    }

    companion object {
        const val TODAY = 0
        const val SEVEN_DAYS = 7
        const val FIFTEEN_DAYS = 15
        const val THIRTY_DAYS = 30
    }
}
