/*
 * Checks the menu detail screen under Robolectric against the API served by the ApiStandIn rule.
 * Each test builds the screen from an intent carrying the fixed two-option menu and a FromWhere.
 * Whether ServerTokenDataPool holds a token decides if promotion prices, the event label and the
 * coupon area show. Cart clicks go into the shared session, so later asserts read the order
 * through `session`. The @After step clears the token so a logged-in test never leaks into the
 * next one.
 */
package com.belreren.bhc.presentation.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.ServerTokenDataPool
import com.belreren.bhc.domain.model.Menu
import com.belreren.bhc.domain.model.OptionMenu
import com.belreren.bhc.domain.model.Promotion
import com.belreren.bhc.presentation.ui.activity.order.MenuActivity
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForDeliveryActivity
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForPackageActivity
import config.WebUrls
import constant.FromWhere
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MenuDetailActivityTest {
    @get:Rule
    val api = ApiStandIn()

    @After
    fun logOut() {
        // Tests that set no token depend on this reset to start logged out.
        ServerTokenDataPool.serverToken = null
    }

    /**
     * The first option lists 20000 with an 18000 promotion and the second 12000 with none. The
     * leading 1 reappears later as the nutrition page's categoryCode.
     */
    private val menu = Menu(
        1, "뿌링클", "달콤한 치즈 시즈닝", "", "NEW", "menu/bburinkle.png", listOf(
            OptionMenu("C001", "한 마리", 20000, Promotion(18000, "C001"), "뿌링클 한 마리"),
            OptionMenu("C002", "반 마리", 12000, null, "뿌링클 반 마리")
        )
    )

    private fun open(fromWhere: FromWhere): MenuDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MenuDetailActivity::class.java)
            .putExtra("menuModelKey", menu).putExtra("FromWhereKey", fromWhere)
        // setup() runs create, start and resume, so the views are filled before any assert reads
        // them.
        return Robolectric.buildActivity(MenuDetailActivity::class.java, intent).setup().get()
    }

    private fun MenuDetailActivity.text(id: Int) = findViewById<TextView>(id)

    /**
     * The same row-reading steps as RecyclerView.rows(), kept here against the option list by id.
     */
    private fun MenuDetailActivity.options(): List<View> {
        val list = findViewById<RecyclerView>(R.id.option_menu_recycler_view)
        // A RecyclerView only creates child rows once it is measured and laid out. Without this,
        // childCount stays 0 and the row list comes back empty.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun loggedOutThePromotionPriceShowsAndPutCartAddsTheChosenOption() {
        val activity = open(FromWhere.STORE)
        assertEquals("20,000원", activity.text(R.id.price_tv).text.toString())
        // Logged out, the list price is struck through because the first option has a promotion.
        assertTrue(activity.text(R.id.price_tv).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("18,000원", activity.text(R.id.discount_price_tv).text.toString())
        assertEquals(View.VISIBLE, activity.text(R.id.discount_price_tv).visibility)
        assertEquals(View.VISIBLE, activity.text(R.id.event_tv).visibility)
        assertEquals(View.VISIBLE, activity.text(R.id.new_tv).visibility)
        assertEquals(View.GONE, activity.text(R.id.hot_tv).visibility)
        // Each row shows its promotion price when it has one and its list price otherwise: 18,000
        // for C001 and 12,000 for C002.
        assertEquals(listOf("한 마리  18,000원", "반 마리  12,000원"), activity.options().map { (it as TextView).text.toString() })

        // Before any option is tapped, putCart adds C001, as the assert below on the reloaded cart
        // shows. Choosing row 1 then makes the next two clicks add C002.
        activity.findViewById<View>(R.id.putCart).performClick()
        activity.options()[1].performClick()
        activity.findViewById<View>(R.id.putCart).performClick()
        activity.findViewById<View>(R.id.putCart).performClick()
        // The badge counts items rather than distinct options: 1 + 2 = 3.
        assertEquals("3", activity.text(R.id.cart_badge_tv).text.toString())
        // Clearing the in-memory list and calling loadCart shows that the cart comes back from
        // what loadCart reads.
        session.currentOrder().finalOrderMenus.clear()
        session.loadCart()
        assertEquals(listOf("C001" to 1, "C002" to 2), session.currentOrder().finalOrderMenus.map { it.optionMenu.menuCode to it.numOfItem })
        // Promotion prices apply when logged out: 1 × 18000 + 2 × 12000 = 42000.
        assertEquals(18000 + 24000, session.totalOrderAmount())
    }

    @Test
    fun loggedInThereIsNoPromotionPrice() {
        // Any non-null token counts as logged in here.
        ServerTokenDataPool.serverToken = "token"
        val activity = open(FromWhere.STORE)
        // Logged in, the promotion is dropped: no strike-through, the list price shows in the row,
        // and the coupon area shows.
        assertEquals(0, activity.text(R.id.price_tv).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        assertEquals(View.GONE, activity.text(R.id.discount_price_tv).visibility)
        assertEquals(View.GONE, activity.text(R.id.event_tv).visibility)
        assertEquals("한 마리  20,000원", (activity.options()[0] as TextView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.couponSelectMenuLayout).visibility)
    }

    @Test
    fun goCartWithAnEmptyCartOnlyTellsSoElseOpensTheMainScreen() {
        val activity = open(FromWhere.STORE)
        activity.findViewById<View>(R.id.go_cart_btn).performClick()
        // With an empty cart the button starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<View>(R.id.putCart).performClick()
        activity.findViewById<View>(R.id.go_cart_btn).performClick()
        // After one item is added, the button returns to MainActivity with CLEAR_TOP and names
        // MENU_DETAIL as its origin.
        shadowOf(activity).nextStartedActivity.run {
            assertEquals(MainActivity::class.java.name, component!!.className)
            assertEquals(FromWhere.MENU_DETAIL, getSerializableExtra("FromWhereKey"))
            assertTrue(flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
    }

    @Test
    fun fromTheMenuTheButtonsOpenTheLoginTheStoreSearchesAndTheNutritionPage() {
        val activity = open(FromWhere.MENU)
        // Each call takes the next queued intent off the shadow, so each click below must be
        // followed by exactly one call.
        val started = { shadowOf(activity).nextStartedActivity }
        activity.findViewById<View>(R.id.delivery_order_btn).performClick()
        started().run {
            assertEquals(LoginActivity::class.java.name, component!!.className)
            // The login intent carries the origin as its name string, not as a serializable enum
            // like the other screens.
            assertEquals(FromWhere.GET_TOKEN_FAIL.name, getStringExtra("FromWhereKey"))
        }
        activity.findViewById<View>(R.id.package_order_btn).performClick()
        started().run {
            assertEquals(SearchStoreForPackageActivity::class.java.name, component!!.className)
            assertEquals(FromWhere.MENU, getSerializableExtra("FromWhereKey"))
        }
        activity.findViewById<View>(R.id.menu_detail_nutrition_btn).performClick()
        // The query value comes from the menu's leading 1.
        assertEquals(WebUrls.NUTRITION_URL + "?categoryCode=1", started().getStringExtra("webViewUrl"))

        // Once logged in, a freshly opened screen's delivery button goes straight to the delivery
        // store search instead of login.
        ServerTokenDataPool.serverToken = "token"
        val loggedIn = open(FromWhere.MENU)
        loggedIn.findViewById<View>(R.id.delivery_order_btn).performClick()
        assertEquals(SearchStoreForDeliveryActivity::class.java.name, shadowOf(loggedIn).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMenuRowOpensItsDetail() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java)
            .putExtra("menuModelKey", testStore()).putExtra("FromWhereKey", FromWhere.STORE)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        // MenuActivity holds a single fragment whose root view is the menu list. Its rows arrive
        // from the API, so the test waits until the adapter has items.
        val menus = activity.supportFragmentManager.fragments.single().requireView() as RecyclerView
        idleUntil { menus.adapter!!.itemCount > 0 }
        menus.measure(0, 0)
        menus.layout(0, 0, 1000, 1000)
        // Row 1 passes on a menu holding only its C002 option, so each row carries exactly one
        // option.
        menus.getChildAt(1).performClick()
        shadowOf(activity).nextStartedActivity.run {
            assertEquals(MenuDetailActivity::class.java.name, component!!.className)
            assertEquals("C002", (getSerializableExtra("menuModelKey") as Menu).optionMenus.single().menuCode)
            assertEquals(FromWhere.STORE, getSerializableExtra("FromWhereKey"))
        }
    }
}
