package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.order.EVoucherActivity
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForDeliveryActivity
import viewmodel.EVoucherViewModel

/** Click listener with one case per use. */
class ButtonClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // EVoucherActivity's delivery order button
            7 -> ((target as EVoucherActivity).viewModel.value as EVoucherViewModel).eVoucherEvent.value = SearchStoreForDeliveryActivity::class.java
        }
    }
}
