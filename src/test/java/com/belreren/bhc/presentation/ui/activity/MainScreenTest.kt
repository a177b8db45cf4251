/*
 * Exercises MainActivity: the five bottom tabs, the drawer entries, back handling, what stored
 * preferences trigger on resume, category selection and the newest-notice dialog. open waits until
 * the category view model has categories, so every test starts after the first load from the api
 * rule. shown reads the screen back as the one unhidden fragment plus the one tab whose icon was
 * created from its on drawable. drawerOpen steps the drawer's slide in 16 ms frames before asking
 * isDrawerOpen.
 */
package com.belreren.bhc.presentation.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import categories.CategoryViewModel
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import config.WebUrls
import constant.FromWhere
import dialog.AlertDialogs
import dialogs.RestrictDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class MainScreenTest {
    @get:Rule
    val api = ApiStandIn()

    private val preferences get() = RuntimeEnvironment.getApplication().getSharedPreferences("commonPreferences", Context.MODE_PRIVATE)

    private fun open(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idleUntil { categories(it).isNotEmpty() } }

    private fun categories(activity: MainActivity) = (activity.categoryViewModel.value as CategoryViewModel).categories.value!!

    /** The fragment shown, and the tab whose icon is on. */
    private fun shown(activity: MainActivity): Pair<Any, Int> {
        val fragments = listOf(activity.homeFragment, activity.introductionFragment, activity.mainFragment, activity.giftFragment, activity.couponFragment)
        val menu = activity.binding.bottomNavigation.menu
        val on = listOf(R.drawable.ic_home_on, R.drawable.ic_all_menu_on, R.drawable.ic_geo_on, R.drawable.ic_coupon_on, R.drawable.ic_gift_on)
        val tabsOn = (0 until menu.size()).filter { shadowOf(menu.getItem(it).icon).createdFromResId == on[it] }
        // single() fails unless exactly one fragment is visible and exactly one tab shows its on
        // icon.
        return fragments.single { !it.isHidden } to tabsOn.single()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idleUntil { true }
    }

    @Test
    fun theFiveTabsSwitchTheFragmentAndTheIcons() {
        val activity = open()
        assertEquals(activity.homeFragment to 0, shown(activity))
        listOf(R.id.menu_introduction, R.id.find_store, R.id.gift_card, R.id.event, R.id.home).forEachIndexed { index, tab ->
            activity.binding.bottomNavigation.selectedItemId = tab
            idleUntil { true }
            val fragment = listOf(activity.introductionFragment, activity.mainFragment, activity.giftFragment, activity.couponFragment, activity.homeFragment)[index]
            // Example: index 0 selects menu_introduction and expects introductionFragment with tab
            // 1. Index 4 returns home, tab (4 + 1) % 5 = 0.
            assertEquals(fragment to (index + 1) % 5, shown(activity))
        }
    }

    @Test
    fun eachDrawerEntryDoesItsJob() {
        val activity = open()
        // Each call takes the next started intent in order, so it is read once after each click.
        val started = { shadowOf(activity).nextStartedActivity }
        fun page(id: Int, url: String) {
            click(activity, id)
            assertEquals(url, started().getStringExtra("webViewUrl"))
        }
        click(activity, R.id.notice_btn)
        assertEquals(NoticeActivity::class.java.name, started().component!!.className)
        click(activity, R.id.order_history_btn)
        assertEquals(OrderHistoryActivity::class.java.name, started().component!!.className)
        click(activity, R.id.management_faq_btn)
        assertEquals(FaqActivity::class.java.name, started().component!!.className)
        click(activity, R.id.management_addr_btn)
        started().run {
            assertEquals(MyAddressActivity::class.java.name, component!!.className)
            // The address screen is told it was opened from the drawer.
            assertEquals(FromWhere.DRAWER, getSerializableExtra("FromWhereKey"))
        }
        page(R.id.terms_and_conditions_tv, WebUrls.TERMS_URL)
        page(R.id.personal_information_policy_tv, WebUrls.PRIVACY_POLICY_URL)
        page(R.id.terms_and_nutrition_tv, WebUrls.NUTRITION_URL)
        click(activity, R.id.call_center_number_tv)
        started().run {
            assertEquals(Intent.ACTION_DIAL, action)
            assertEquals("tel:" + activity.getString(R.string.bhc_phone_number), data.toString())
        }

        val drawer = activity.drawerLayout
        // The store, gift card and event entries switch to tabs 2, 3 and 4 and must also close the
        // drawer.
        mapOf(R.id.find_store_btn to 2, R.id.buy_gift_card_btn to 3, R.id.bhc_event_btn to 4).forEach { (entry, tab) ->
            drawer.openDrawer(GravityCompat.START, false)
            click(activity, entry)
            assertEquals(tab, shown(activity).second)
            assertFalse(drawerOpen(activity))
        }
        drawer.openDrawer(GravityCompat.START, false)
        click(activity, R.id.close_btn)
        assertFalse(drawerOpen(activity))
        click(activity, R.id.all_menu_btn)
        assertTrue(activity.bottomSheet!!.isAdded)
    }

    @Test
    fun backClosesTheDrawerElseAsksForASecondPressWithinTwoSeconds() {
        val activity = open()
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        // With the drawer open, back only closes it.
        activity.onBackPressed()
        assertFalse(drawerOpen(activity))
        assertFalse(activity.isFinishing)

        val exitMessage = activity.getString(R.string.back_press_twice_for_exit_message)
        activity.onBackPressed()
        assertEquals(exitMessage, ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Moving the last press 2.5 seconds back puts the next press outside the two-second
        // window, so it shows the toast again instead of exiting. The press after it falls within
        // the window and finishes the activity.
        activity.lastBackPressedTime -= 2500
        ShadowToast.reset()
        activity.onBackPressed()
        assertEquals(exitMessage, ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStoredEmergencyNoticeOpensTheNoticeDialogOnResume() {
        preferences.edit().putBoolean("isEmergency", true).commit()
        open()
        val dialog = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NoticeDialogActivity::class.java.name, dialog.component!!.className)
        assertTrue(dialog.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aRecentAbusingTimeRestrictsAndAnOldOneIsCleared() {
        // Four minutes ago counts as recent: a RestrictDialog appears and its button finishes the
        // activity. Eleven minutes ago is old, so the stored time is reset to 0 and no
        // RestrictDialog shows.
        preferences.edit().putLong("abusingTime", System.currentTimeMillis() - 4 * 60_000).commit()
        val restricted = open()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<RestrictDialog>().single()
        dialog.findViewById<View>(R.id.btnRight).performClick()
        assertTrue(restricted.isFinishing)

        preferences.edit().putLong("abusingTime", System.currentTimeMillis() - 11 * 60_000).commit()
        // Clears the dialogs recorded for the first activity, so the second check sees only new
        // ones.
        ShadowDialog.reset()
        open()
        assertEquals(0L, preferences.getLong("abusingTime", -1))
        assertTrue(ShadowDialog.getShownDialogs().none { it is RestrictDialog })
    }

    @Test
    fun showCategorySelectsTheNamedCategoryElseTheFirst() {
        val activity = open()
        click(activity, R.id.all_menu_btn)
        val sheet = activity.bottomSheet!!
        val viewModel = activity.categoryViewModel.value as CategoryViewModel
        // A known name is selected in list view, closes the bottom sheet and switches to the
        // introduction tab showing that name.
        activity.showCategory("치즈볼")
        // idle(400) lets delayed steps of showCategory run before the assertions.
        idle(400)
        assertEquals("치즈볼", viewModel.selectedCategory.value!!.categoryName)
        assertEquals("list", viewModel.viewType.value)
        assertFalse(sheet.isAdded)
        assertEquals(activity.introductionFragment to 1, shown(activity))
        assertEquals("치즈볼", (activity.introductionFragment.requireView() as TextView).text.toString())

        // An unknown name falls back to the first category, here 치킨.
        activity.showCategory("없는 메뉴")
        idle(400)
        assertEquals("치킨", viewModel.selectedCategory.value!!.categoryName)
    }

    @Test
    fun theNewestNoticeIsShownAndOpens() {
        val activity = open()
        // The notice dialog appears only after loading, so the test waits until an AlertDialogs is
        // the latest dialog.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialogs }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("설 연휴 배달 운영 안내", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.findViewById<View>(R.id.btnRight).performClick()
        // Confirming opens a screen that carries the notice under noticeModelKey.
        assertNotNull(shadowOf(activity).nextStartedActivity.getSerializableExtra("noticeModelKey"))
    }

    /**
     * A local shorthand that forwards to the shared top-level idle with an explicit delay.
     */
    private fun idle(millis: Long) = com.belreren.bhc.idle(millis)

    /** Whether the drawer is open once its slide has run (the view settles as it would when drawn). */
    private fun drawerOpen(activity: MainActivity): Boolean {
        // Sixty frames of 16 ms, about one second, with computeScroll each frame to advance the
        // drawer's slide.
        repeat(60) { idle(16); activity.drawerLayout.computeScroll() }
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START)
    }
}
