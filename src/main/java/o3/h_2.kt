package o3

import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity

/** Observer with one case per use. */
class h_2(private val index: Int, private val target: Any) : Observer<String> {
    override fun onChanged(value: String) {
        when (index) {
            // OrderWebViewActivity: the IP is known, so the order page can be posted
            4 -> (target as OrderWebViewActivity).loadOrderPage()
        }
    }
}
