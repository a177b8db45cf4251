/*
 * Drawer click listener chosen by id that opens the nutrition page in the web view screen or
 * switches to the event tab, both through helpers shared with the other drawer listeners.
 */
package callbacks

import android.view.View
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MainActivity
import config.WebUrls

/** The main screen's drawer entries, one case per use. */
class DrawerEventClickListener(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // nutrition and allergy information
            0 -> openWebPage(activity, R.string.nutrition_and_allergy, WebUrls.NUTRITION_URL)
            // events
            1 -> selectTab(activity, R.id.event)
        }
    }
}
