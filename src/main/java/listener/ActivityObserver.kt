package listener

import android.app.Activity
import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.order.EVoucherActivity
import viewmodel.EVoucherViewModel

/** Observer with one case per use. */
class ActivityObserver(private val index: Int, private val target: Any) : Observer<Class<out Activity>> {
    override fun onChanged(value: Class<out Activity>) {
        when (index) {
            // EVoucherActivity's eVoucherEvent: open the store search it names
            4 -> ((target as EVoucherActivity).viewModel.value as EVoucherViewModel).navigator.openStoreSearch(value)
        }
    }
}
