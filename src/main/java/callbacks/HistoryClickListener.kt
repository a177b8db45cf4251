/*
 * Dispatches a click by the id given at construction: 0 closes the history screen, 1 asks the
 * history view model for the seven-day period, and any other id does nothing.
 */
package callbacks

import android.view.View
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity
import viewmodels.OrderHistoryViewModel

/** OrderHistoryActivity's clicks, one case per use. */
class HistoryClickListener(private val activity: OrderHistoryActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the back button
            0 -> activity.finish()
            // the 7 days tab
            1 -> activity.historyViewModel.selectPeriod(OrderHistoryViewModel.SEVEN_DAYS)
        }
    }
}
