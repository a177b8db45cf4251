/*
 * Bottom navigation listener for the main screen that swaps the tab icons by hand and asks
 * MainActivity to show the fragment for the chosen tab.
 */
package callbacks

import android.view.MenuItem
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

/**
 * The main screen's tabs: the chosen tab's fragment is shown and its icon turned on, the others'
 * off. The icons tell on from off themselves, so the view does not tint them.
 */
class BottomMenuSelectedListener(
    private val activity: MainActivity,
    private val navigation: BottomNavigationView
) : NavigationBarView.OnItemSelectedListener {

    init {
        // A null tint list keeps the drawables' own colours instead of the view's tint.
        navigation.itemIconTintList = null
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Every tab is reset on each selection, so exactly one shows its on icon (first of the
        // pair) and the rest their off icon (second).
        TAB_ICONS.forEach { (tabId, icons) ->
            navigation.menu.findItem(tabId).setIcon(if (tabId == item.itemId) icons.first else icons.second)
        }
        // Unmatched ids, home included, fall back to homeFragment.
        activity.showFragment(
            when (item.itemId) {
                R.id.menu_introduction -> activity.introductionFragment
                R.id.find_store -> activity.mainFragment
                R.id.gift_card -> activity.giftFragment
                R.id.event -> activity.couponFragment
                else -> activity.homeFragment
            }
        )
        // Returning true lets the view mark the item as selected.
        return true
    }

    private companion object {
        /** Each tab's icons, on and off. */
        val TAB_ICONS = mapOf(
            R.id.home to (R.drawable.ic_home_on to R.drawable.ic_home_off),
            R.id.menu_introduction to (R.drawable.ic_all_menu_on to R.drawable.ic_all_menu_off),
            R.id.find_store to (R.drawable.ic_geo_on to R.drawable.ic_geo_off),
            R.id.gift_card to (R.drawable.ic_coupon_on to R.drawable.ic_coupon_off),
            R.id.event to (R.drawable.ic_gift_on to R.drawable.ic_gift_off)
        )
    }
}
