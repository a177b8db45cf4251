/*
 * Dispatches a click by the id given at construction: only id 6 acts, asking the history view
 * model for the fifteen-day period, and every other id ignores the click.
 */
package callbacks

import android.view.View
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity
import viewmodels.OrderHistoryViewModel

/** OrderHistoryActivity's clicks, one case per use. */
class PeriodClickListener(private val id: Int, private val activity: OrderHistoryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the 15 days tab
            6 -> activity.historyViewModel.selectPeriod(OrderHistoryViewModel.FIFTEEN_DAYS)
        }
    }
}
