/*
 * Drawer click listener for the privacy policy, the store tab and the FAQ, plus the two helpers
 * the drawer listeners share: one opens WebViewActivity with a title and a url, the other closes
 * the drawer and switches tabs.
 */
package callbacks

import android.content.Intent
import android.view.View
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.FaqActivity
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.WebViewActivity
import config.WebUrls

/** The main screen's drawer entries, one case per use. */
class DrawerLinkClickListener(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // privacy policy
            0 -> openWebPage(activity, R.string.personal_information_policy, WebUrls.PRIVACY_POLICY_URL)
            // find a store
            1 -> selectTab(activity, R.id.find_store)
            // FAQ
            2 -> activity.startActivity(Intent(activity, FaqActivity::class.java))
        }
    }
}

/** Opens the web page url under the title. */
internal fun openWebPage(activity: MainActivity, title: Int, url: String) {
    // The title is resolved to text here, so the web view screen gets a string rather than a
    // resource id.
    activity.startActivity(
        Intent(activity, WebViewActivity::class.java)
            .putExtra("appbarTitle", activity.getString(title))
            .putExtra("webViewUrl", url)
    )
}

/** Closes the drawer and selects the tab. */
internal fun selectTab(activity: MainActivity, tabId: Int) {
    activity.drawerLayout.closeDrawers()
    // Setting selectedItemId fires the bottom navigation's selection listener as a tap would,
    // which shows the tab's fragment.
    activity.binding.bottomNavigation.selectedItemId = tabId
}
