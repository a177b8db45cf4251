/*
 * Click listener whose behaviour is picked by the id given at construction; only id 6 does
 * anything, closing the order detail screen.
 */
package action

import android.view.View
import com.belreren.bhc.presentation.ui.activity.OrderHistoryDetailActivity

/** OrderHistoryDetailActivity's clicks, one case per use. */
class BackButtonClickAction(private val id: Int, private val activity: OrderHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any id other than 6 makes the click do nothing.
        when (id) {
            // the back button
            6 -> activity.finish()
        }
    }
}
