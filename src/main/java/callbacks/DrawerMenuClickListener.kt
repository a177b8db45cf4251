/*
 * Drawer click listener chosen by id: 0 closes the drawer and opens the category bottom sheet, and
 * 1 opens address management with FromWhere.DRAWER as its origin.
 */
package callbacks

import android.content.Intent
import android.view.View
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.MyAddressActivity
import constant.FromWhere
import dialogs.MainBottomSheet

/** The main screen's drawer entries, one case per use. */
class DrawerMenuClickListener(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // all menu: the categories to choose from, in the bottom sheet
            0 -> {
                activity.drawerLayout.closeDrawers()
                // The sheet is stored on the activity as bottomSheet, replacing any sheet kept
                // there before.
                activity.bottomSheet = MainBottomSheet().also { it.show(activity.supportFragmentManager, "MainBottomSheet") }
            }
            // address management
            1 -> activity.startActivity(
                Intent(activity, MyAddressActivity::class.java).putExtra("FromWhereKey", FromWhere.DRAWER)
            )
        }
    }
}
