/*
 * Checks CartActivity against a cart saved through the session: the list, the empty view, the
 * delete-all entry, and the order button's state and text. open adds one menu per given price,
 * saves the cart, then empties the in-memory order. Whatever the activity shows must therefore
 * have been loaded from the saved cart.
 */
package com.belreren.bhc.presentation.ui.activity

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class CartActivityTest {
    private fun open(vararg menus: Int): CartActivity {
        // Each price becomes a menu named M0, M1 and so on, each with quantity 1.
        menus.forEachIndexed { index, price -> session.currentOrder().finalOrderMenus.add(orderMenu("M$index", price, 1)) }
        session.saveCart()
        session.currentOrder().finalOrderMenus = arrayListOf()
        return Robolectric.buildActivity(CartActivity::class.java).setup().get()
    }

    @Test
    fun theStoredCartIsListedAndDeleteAllEmptiesIt() {
        // Two menus totalling 25,000 leave the order button enabled, and tapping it opens
        // OrderWebViewActivity.
        val activity = open(20000, 5000)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val order = activity.findViewById<Button>(R.id.order_btn)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(order.isEnabled)
        order.performClick()
        assertEquals(OrderWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.delete_all_item_tv).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_menu_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.delete_all_item_tv).visibility)
        assertFalse(order.isEnabled)
        // Reloading from the session shows that delete-all also cleared the saved cart, not only
        // the list.
        session.loadCart()
        assertEquals(0, session.cartCount())
    }

    @Test
    fun belowTheMinimumOrderTheButtonWaits() {
        val activity = open(20000, 5000)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Deleting the 20,000 menu leaves 5,000. The button stays disabled and asks for 10,000
        // more, which fits a 15,000 minimum (5,000 + 10,000).
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_btn).performClick()
        val order = activity.findViewById<Button>(R.id.order_btn)
        assertFalse(order.isEnabled)
        assertEquals("10,000원 이상 더 담으면 주문 가능", order.text.toString())
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_menu_view).visibility)
    }
}
