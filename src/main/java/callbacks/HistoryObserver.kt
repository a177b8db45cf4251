/*
 * Redraws the period tabs of the order history screen whenever the observed period changes, but
 * only when built with id 2; every other id ignores all values.
 */
package callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity
import viewmodels.OrderHistoryViewModel

/** OrderHistoryActivity's observers, one case per use. */
class HistoryObserver(private val id: Int, private val activity: OrderHistoryActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        when (id) {
            // the period shown: its tab selected, the others not
            2 -> mapOf(
                R.id.today_btn to OrderHistoryViewModel.TODAY,
                R.id.until_seven_day_ago_btn to OrderHistoryViewModel.SEVEN_DAYS,
                R.id.until_fifteen_day_ago_btn to OrderHistoryViewModel.FIFTEEN_DAYS,
                R.id.until_thirty_day_ago_btn to OrderHistoryViewModel.THIRTY_DAYS
            ).forEach { (tabId, days) ->
                val tab = activity.findViewById<View>(tabId)
                // Each tab holds a selected and a default child view, and exactly one of them is
                // visible. For example, a value of SEVEN_DAYS shows only the seven-day tab's
                // selected view and every other tab's default view.
                tab.findViewById<View>(R.id.selected_tab_btn).visibility = if (days == value) View.VISIBLE else View.GONE
                tab.findViewById<View>(R.id.default_tab_btn).visibility = if (days == value) View.GONE else View.VISIBLE
            }
        }
    }
}
