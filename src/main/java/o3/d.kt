package o3

import android.view.View
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity

/** Click listener with one case per use. */
class d(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // OrderWebViewActivity's retry after a load error
            8 -> (target as OrderWebViewActivity).loadOrderPage()
        }
    }
}
