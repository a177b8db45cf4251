/*
 * Observes values for several screens and picks its work by the id given at construction. Each
 * case casts target and value to the types it expects, so a mismatched target or value throws
 * ClassCastException. Ids 3 and 4 build a fresh adapter on every emission, so each new list
 * replaces the previous rows instead of merging with them.
 */
package callbacks

import adapter.TitleRowAdapter
import android.content.Intent
import androidx.lifecycle.Observer
import com.belreren.bhc.domain.model.Notice
import com.belreren.bhc.domain.model.OrderHistory
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.NoticeActivity
import com.belreren.bhc.presentation.ui.activity.NoticeDetailActivity
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity
import com.belreren.bhc.presentation.ui.activity.OrderHistoryDetailActivity

/** Callbacks of several screens, one case per use. */
class SharedCallback(private val id: Int, private val target: Any) : Observer<Any?> {
    /**
     * The suppression covers the casts to List<Notice> and List<OrderHistory>. Because of erasure,
     * these casts check only that the value is a List, not the type of its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (id) {
            // GiftFragment asks MainActivity for another tab: value is its menu id
            2 -> (target as MainActivity).binding.bottomNavigation.selectedItemId = value as Int
            // NoticeActivity's notices: listed, a row opens its notice
            3 -> {
                val activity = target as NoticeActivity
                activity.binding.recyclerView.adapter = TitleRowAdapter(value as List<Notice>, { it.title }, { it.getRegisterDateTime() }) { notice ->
                    activity.startActivity(Intent(activity, NoticeDetailActivity::class.java).putExtra("noticeModelKey", notice))
                }
            }
            // OrderHistoryActivity's orders: listed, a row opens its order
            4 -> {
                val activity = target as OrderHistoryActivity
                // Each row's subtitle is the order's date-time and pay amount, separated by two
                // spaces.
                activity.recyclerView.adapter = TitleRowAdapter(value as List<OrderHistory>, { it.orderTitle },
                    { "${it.orderDateTime}  ${it.orderPayAmount}" }) { orderHistory ->
                    activity.startActivity(Intent(activity, OrderHistoryDetailActivity::class.java).putExtra("orderHistoryKey", orderHistory))
                }
            }
        }
    }
}
