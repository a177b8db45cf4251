package o3

import com.belreren.bhc.domain.model.OrderHistory
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity

/** Runnable with one case per use. */
class i0_2(private val index: Int, private val target: Any, private val value: Any) : Runnable {
    override fun run() {
        when (index) {
            // OrderWebViewActivity: the page finished the order
            1 -> (target as OrderWebViewActivity).viewModel.complete(value as OrderHistory)
        }
    }
}
