package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForDeliveryActivity
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.ECouponActivity
import viewmodel.ECouponViewModel

/** Click listener with one case per use. */
class OwnerClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // ECouponActivity's delivery order button
            6 -> ((target as ECouponActivity).viewModel.value as ECouponViewModel).event.value = SearchStoreForDeliveryActivity::class.java
        }
    }
}
