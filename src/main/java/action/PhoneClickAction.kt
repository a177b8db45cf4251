/*
 * Click listener that, for id 7, opens the dialer with the clicked view's own text as the number.
 */
package action

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.belreren.bhc.presentation.ui.activity.OrderHistoryDetailActivity

/** OrderHistoryDetailActivity's clicks, one case per use. */
class PhoneClickAction(private val id: Int, private val activity: OrderHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the call centre's number: the dialer, with the number shown
            7 -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (view as TextView).text)))
        }
    }
}
