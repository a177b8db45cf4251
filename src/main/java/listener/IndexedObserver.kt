package listener

import android.app.Activity
import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.ECouponActivity
import viewmodel.ECouponViewModel

/** Observer with one case per use. */
class IndexedObserver(private val index: Int, private val target: Any) : Observer<Class<out Activity>> {
    override fun onChanged(value: Class<out Activity>) {
        when (index) {
            // ECouponActivity's event: open the store search it names
            4 -> ((target as ECouponActivity).viewModel.value as ECouponViewModel).eventHandler.openStoreSearch(value)
        }
    }
}
