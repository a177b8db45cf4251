package o3

import androidx.lifecycle.Observer
import com.belreren.bhc.R
import com.belreren.bhc.data.model.CurrentIpInfo
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity
import i4.OrderWebViewModel
import io.reactivex.functions.Consumer

/** Rx consumer and observer with one case per use. */
class i_2(private val index: Int, private val target: Any) : Consumer<Any>, Observer<Any> {
    override fun accept(value: Any) = onChanged(value)

    override fun onChanged(value: Any) {
        when (index) {
            // OrderWebViewActivity: an order that is not ready is told, and OK closes the screen
            5 -> if (value == true) (target as OrderWebViewActivity).run {
                w3.OrderAlertDialog(this, getString(R.string.order_not_ready)).apply { okAction = { finish() } }.show()
            }
            // OrderWebViewModel: the fetched IP
            16 -> (target as OrderWebViewModel).ipAddress.value = (value as CurrentIpInfo).ip
        }
    }
}
