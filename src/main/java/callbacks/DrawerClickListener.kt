/*
 * Drawer click listener chosen by id: 0 closes the drawer, while 1 and 2 open the notice and order
 * history screens on top of the main screen and leave the drawer as it is.
 */
package callbacks

import android.content.Intent
import android.view.View
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.NoticeActivity
import com.belreren.bhc.presentation.ui.activity.OrderHistoryActivity

/** The main screen's drawer entries, one case per use. */
class DrawerClickListener(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Other ids do nothing.
        when (id) {
            // close
            0 -> activity.drawerLayout.closeDrawers()
            // notices
            1 -> activity.startActivity(Intent(activity, NoticeActivity::class.java))
            // order history
            2 -> activity.startActivity(Intent(activity, OrderHistoryActivity::class.java))
        }
    }
}
