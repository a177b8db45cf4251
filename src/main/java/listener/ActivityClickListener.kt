package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.WebViewActivity
import com.belreren.bhc.presentation.ui.activity.order.EVoucherActivity
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForPackageActivity
import viewmodel.EVoucherViewModel

/** Click listener with one case per use. */
class ActivityClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // WebViewActivity's back button
            5 -> (target as WebViewActivity).finish()
            // EVoucherActivity's package order button
            6 -> ((target as EVoucherActivity).viewModel.value as EVoucherViewModel).eVoucherEvent.value = SearchStoreForPackageActivity::class.java
        }
    }
}
