package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.order.EVoucherActivity

/** Click listener with one case per use. */
class ScreenClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // EVoucherActivity's back button
            8 -> (target as EVoucherActivity).finish()
        }
    }
}
