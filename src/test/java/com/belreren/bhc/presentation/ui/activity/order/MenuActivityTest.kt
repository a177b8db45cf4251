/*
 * Drives the store menu screen against the ApiStandIn rule and the shared session cart. It checks
 * that the menu list fragment fills with the store's menus and that the cart badge reflects the
 * cart. It also checks the order snackbar against the minimum order amount, navigation to the
 * order page, search and cart screens, and the decided-menus card fed from MenuViewModel. A last
 * test checks that a cart saved through a separate AppComponent is the one the session reads. Each
 * test fills or clears the cart before calling open, because the screen reads the cart when it is
 * created.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.ApiStandIn
import com.belreren.bhc.presentation.ui.activity.CartActivity
import com.belreren.bhc.presentation.ui.activity.MenuDetailActivity
import com.belreren.bhc.presentation.ui.activity.idleUntil
import com.belreren.bhc.presentation.ui.activity.orderMenu
import com.belreren.bhc.presentation.ui.activity.rows
import com.belreren.bhc.presentation.ui.activity.session
import com.belreren.bhc.presentation.ui.activity.testStore
import component.AppComponent
import constant.FromWhere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import viewmodel.MenuViewModel

@RunWith(AppTestRunner::class)
class MenuActivityTest {
    @get:Rule
    val api = ApiStandIn()

    /**
     * Always opens the screen for testStore with FromWhere.STORE, so each test sees the same store
     * and the same menus.
     */
    private fun open(): MenuActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java)
            .putExtra("menuModelKey", testStore()).putExtra("FromWhereKey", FromWhere.STORE)
        return Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
    }

    @Test
    fun theStoresMenusWithTheCartBadgeAndTheOrderSnackbar() {
        session.currentOrder().finalOrderMenus.add(orderMenu("C001", 20000, 2))
        val activity = open()
        // The screen's only fragment has the menu list as its root view. idleUntil is needed
        // because the adapter fills only after the menus arrive.
        val menus = activity.supportFragmentManager.fragments.single().requireView() as RecyclerView
        idleUntil { menus.adapter!!.itemCount > 0 }
        assertEquals(3, menus.adapter!!.itemCount)
        // The badge reads "2" and is visible for the single cart entry added before open.
        activity.findViewById<TextView>(R.id.cart_badge_tv).run {
            assertEquals("2", text)
            assertEquals(View.VISIBLE, visibility)
        }
        // With the entry added above, the layout that shows the missing order amount stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.showOrderMoneyLayout).visibility)

        activity.findViewById<View>(R.id.moveOrder).performClick()
        val order = shadowOf(activity).nextStartedActivity
        assertEquals(OrderWebViewActivity::class.java.name, order.component!!.className)
        assertEquals(FromWhere.MENU, order.getSerializableExtra("FromWhereKey"))
        activity.findViewById<View>(R.id.search_btn).performClick()
        assertEquals(FromWhere.MENU, shadowOf(activity).nextStartedActivity.getSerializableExtra("FromWhereKey"))
        activity.findViewById<View>(R.id.cart_btn).performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun belowTheMinimumOrderTheSnackbarTellsWhatIsMissing() {
        session.currentOrder().finalOrderMenus.add(orderMenu("S001", 5000, 1))
        val activity = open()
        // The snackbar views can be found only once the snackbar exists, so the test waits until
        // possibleOrderLayout is found before checking it.
        idleUntil { activity.findViewById<View>(R.id.possibleOrderLayout) != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.possibleOrderLayout).visibility)
        // The single 5000 entry leaves 10,000 to reach the minimum, shown with a thousands
        // separator.
        assertEquals("10,000", activity.findViewById<TextView>(R.id.remainsMoneyTextView).text.toString())

        // After the cart is cleared, a fresh screen hides the badge and never creates the
        // remaining-amount view, so findViewById returns null.
        session.clearCart()
        val empty = open()
        assertEquals(View.GONE, empty.findViewById<View>(R.id.cart_badge_tv).visibility)
        assertNull(empty.findViewById(R.id.remainsMoneyTextView))
    }

    @Test
    fun aMenuOpensItsDetailTitledWithItsName() {
        val activity = open()
        val menus = activity.supportFragmentManager.fragments.single().requireView() as RecyclerView
        idleUntil { menus.adapter!!.itemCount > 0 }
        // The second row opens a detail screen that must be titled 맛초킹.
        menus.rows()[1].performClick()
        // The intent the menu screen started is fed back into Robolectric, so the detail's title
        // comes from the extras the menu screen put.
        val detail = Robolectric.buildActivity(MenuDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("맛초킹", detail.findViewById<TextView>(R.id.title_tv).text.toString())
    }

    @Test
    fun theDecidedMenusCardShowsOnceThereAreDecidedMenus() {
        val activity = open()
        val card = activity.findViewById<View>(R.id.ll_all_menus_decided)
        assertEquals(View.GONE, card.visibility)
        // Setting the LiveData on the activity's own view model shows that the card follows what
        // it observes, not data loaded at start.
        activity.getViewModel<MenuViewModel>().decidedMenus.value = listOf(MenuViewModel.DecidedMenu("뿌링클"))
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("뿌링클", activity.findViewById<TextView>(R.id.all_menus_decided_tv).text.toString())
    }

    @Test
    fun theCartKeptByAnEarlierRunIsTheSessionsCart() {
        // A separate AppComponent saves a cart of its own. The new screen's badge of 2 shows that
        // the session reads that saved cart.
        AppComponent(RuntimeEnvironment.getApplication()).run {
            currentOrder().finalOrderMenus.add(orderMenu("C002", 21000, 2))
            saveCart()
        }
        assertEquals("2", open().findViewById<TextView>(R.id.cart_badge_tv).text)
    }
}
