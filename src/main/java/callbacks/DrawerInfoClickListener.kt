/*
 * Drawer click listener chosen by id: it dials the number shown on the clicked view, switches to
 * the gift card tab, or opens the terms page in the web view screen.
 */
package callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MainActivity
import config.WebUrls

/** The main screen's drawer entries, one case per use. */
class DrawerInfoClickListener(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the call centre's number: the dialer, with the number shown
            0 -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (view as TextView).text)))
            // buy a gift card
            1 -> selectTab(activity, R.id.gift_card)
            // terms of use
            2 -> openWebPage(activity, R.string.terms_and_conditions, WebUrls.TERMS_URL)
        }
    }
}
