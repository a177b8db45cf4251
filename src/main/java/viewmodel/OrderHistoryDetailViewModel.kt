/*
 * Exposes one order history, given at construction, as read-only LiveData whose value never
 * changes.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.domain.model.OrderHistory

/** One kept order, as OrderHistoryDetailActivity shows it. */
class OrderHistoryDetailViewModel(orderHistory: OrderHistory) : ViewModel() {
    val orderHistory: LiveData<OrderHistory> = MutableLiveData(orderHistory)
}
