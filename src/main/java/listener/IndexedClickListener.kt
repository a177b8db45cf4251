package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForPackageActivity
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.ECouponActivity
import viewmodel.ECouponViewModel

/** Click listener with one case per use. */
class IndexedClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // CustomActivityToolbar.setOnClickAction: run the given action
            13 -> (target as Function0<*>).invoke()
            // ECouponActivity's package order button
            10 -> ((target as ECouponActivity).viewModel.value as ECouponViewModel).event.value = SearchStoreForPackageActivity::class.java
        }
    }
}
