/*
 * Dispatches a click by the id given at construction: 0 hides the clicked view itself, 1 asks the
 * history view model for the thirty-day period, and any other id does nothing.
 */
package callbacks

import android.view.View
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity
import viewmodels.OrderHistoryViewModel

/** OrderHistoryActivity's clicks, one case per use. */
class HistoryTabClickListener(private val activity: OrderHistoryActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the tooltip: a tap hides it
            0 -> view.visibility = View.GONE
            // the month tab
            1 -> activity.historyViewModel.selectPeriod(OrderHistoryViewModel.THIRTY_DAYS)
        }
    }
}
