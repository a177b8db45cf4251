package callbacks

import android.view.View
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity
import viewmodels.OrderHistoryViewModel

/** OrderHistoryActivity's clicks, one case per use. */
class TabClickListener(private val id: Int, private val activity: OrderHistoryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the today tab
            5 -> activity.historyViewModel.selectPeriod(OrderHistoryViewModel.TODAY)
        }
    }
}
