/*
 * Tests the order web page screen with PostingWebView as the WebView's shadow, which records the
 * URL and body of what the page posts. The first test fills the session order and waits for the
 * post. It then decodes the form and checks its fields, and finally calls the page's BhcApp
 * JavaScript interface to complete the order and checks the order history and the emptied cart.
 * Another test covers a session order that is not ready: a dialog is shown and the screen closes.
 * The last two tests walk from store detail or delivery search through menu, menu detail and cart
 * to the posted form, and compare the order type and store that are sent.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.data.OrderHistoryStore
import com.belreren.bhc.domain.model.OrderHistory
import com.belreren.bhc.domain.model.OrderProcessType
import com.belreren.bhc.presentation.ui.activity.ApiStandIn
import com.belreren.bhc.presentation.ui.activity.CartActivity
import com.belreren.bhc.presentation.ui.activity.MenuDetailActivity
import com.belreren.bhc.presentation.ui.activity.PostingWebView
import com.belreren.bhc.presentation.ui.activity.StoreDetailActivity
import com.belreren.bhc.presentation.ui.activity.chooseStore
import com.belreren.bhc.presentation.ui.activity.hostNotFound
import com.belreren.bhc.presentation.ui.activity.idleUntil
import com.belreren.bhc.presentation.ui.activity.orderMenu
import com.belreren.bhc.presentation.ui.activity.pageRequest
import com.belreren.bhc.presentation.ui.activity.postedForm
import com.belreren.bhc.presentation.ui.activity.rows
import com.belreren.bhc.presentation.ui.activity.session
import com.belreren.bhc.presentation.ui.activity.testStore
import constant.FromWhere
import config.WebUrls
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(shadows = [PostingWebView::class])
class OrderWebViewActivityTest {
    @get:Rule
    val api = ApiStandIn()

    /**
     * Returns the activity together with its WebView's PostingWebView shadow, taken with
     * Shadow.extract, so tests can read what was posted.
     */
    private fun open(): Pair<OrderWebViewActivity, PostingWebView> {
        val activity = Robolectric.buildActivity(OrderWebViewActivity::class.java).setup().get()
        return activity to Shadow.extract(activity.findViewById<WebView>(R.id.web_view))
    }

    @Test
    fun theCartIsPostedToTheOrderPageAndTheDoneOrderKept() {
        val histories = GlobalContext.get().get<OrderHistoryStore>()
        // An older entry, A0, is stored first, so the later last() check proves that the completed
        // order was appended after it.
        histories.add(OrderHistory("A0", "", "", "", "", "", "", "", "2025-01-01 12:00:00", "", ""))
        session.currentOrder().apply {
            orderProcessType = OrderProcessType.PACKAGE
            store = testStore()
            myPhoneNumber = "01012345678"
            finalOrderMenus.add(orderMenu("C001", 20000, 2, promotionPrice = 16000))
        }
        val (activity, web) = open()
        // The post happens after the screen is set up, so the test waits until posted is set.
        idleUntil { web.posted != null }
        // A failed image request after posting must not show the error view; the last check of the
        // test confirms it stayed hidden.
        web.webViewClient.onReceivedError(activity.findViewById(R.id.web_view), pageRequest(WebUrls.WEB_BASE_URL + "logo.png", false), hostNotFound)
        val (url, body) = web.posted!!
        assertEquals(WebUrls.ORDER_PAGE, url)
        // The body is split on & and each value is URL-decoded as UTF-8, so the Korean address
        // parts and the JSON values compare as plain text.
        val form = body.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        assertEquals("2", form["totalOrderMenuCount"])
        // With no coupons entered, ecouponList is an empty JSON array.
        assertEquals("[]", form["ecouponList"])
        val menu = JSONArray(form["totalOrderMenuList"]).getJSONObject(0)
        // The posted price is 16000, the promotion price, not the 20000 passed first. imgNm is the
        // menu code with .png appended.
        assertEquals(listOf("C001", "2", "16000", "C001.png"), listOf("menuCd", "quantity", "price", "imgNm").map(menu::getString))
        val infos = JSONObject(form["infos"]!!)
        // The PACKAGE process type is sent as orderDiv PACKING, along with the store code, the
        // phone number and the store address split into three parts.
        assertEquals(
            listOf("PACKING", "S001", "01012345678", "203.0.113.7", "서울", "강남구", "역삼로 1", "BHCO"),
            listOf("orderDiv", "storeCd", "phone", "currentIpAddr", "addr1_1", "addr1_2", "addr1_3", "serviceDiv").map(infos::getString)
        )

        (web.getJavascriptInterface("BhcApp") as q3.OrderBridge).orderComplete("""{"orderId":"A1","orderPrice":"32000"}""")
        // After orderComplete is called with orderId A1, the newest history entry is that order.
        // It is stamped in yyyy-MM-dd HH:mm:ss form, and the session cart is empty.
        val done = histories.orderHistories().last()
        assertEquals("A1", done.orderId)
        assertTrue(done.orderDateTime.matches(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""")))
        assertEquals(0, session.cartCount())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.internet_conn_error_view).visibility)
    }

    @Test
    fun anOrderThatIsNotReadyIsToldAndTheScreenClosed() {
        val (activity, web) = open()
        // Even with nothing set in the session order a form is posted. The screen then shows
        // order_not_ready, and confirming with the right-hand button finishes it.
        idleUntil { web.posted != null }
        assertEquals(activity.getString(R.string.order_not_ready),
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tvMessage).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRight).performClick()
        assertTrue(activity.isFinishing)
    }

    /** From the menu screen started by menu: the first two menus to the cart, then the order page's form. */
    private fun orderTwoMenus(menu: Intent): Map<String, String> {
        // The intent must target MenuActivity before it is replayed to build that screen.
        assertEquals(MenuActivity::class.java.name, menu.component!!.className)
        val screen = Robolectric.buildActivity(MenuActivity::class.java, menu).setup().get()
        val list = screen.supportFragmentManager.fragments.single().requireView() as RecyclerView
        idleUntil { list.adapter!!.itemCount > 0 }
        // Each of the first two rows opens a detail screen whose putCart button adds that menu, so
        // the cart holds C001 and then C002.
        for (row in 0..1) {
            list.rows()[row].performClick()
            Robolectric.buildActivity(MenuDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
                .findViewById<View>(R.id.putCart).performClick()
        }
        screen.findViewById<View>(R.id.cart_btn).performClick()
        val cart = Robolectric.buildActivity(CartActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        cart.findViewById<View>(R.id.order_btn).performClick()
        // postedForm turns the intent that the cart's order button started into the decoded form
        // map. The menu codes it carries must keep the order in which they were added.
        val form = postedForm(shadowOf(cart).nextStartedActivity)
        val menus = JSONArray(form["totalOrderMenuList"])
        assertEquals(listOf("C001", "C002"), (0 until menus.length()).map { menus.getJSONObject(it).getString("menuCd") })
        return form
    }

    /**
     * Reads the order type and the store code from the infos JSON, the two values that differ
     * between the pickup and delivery flows.
     */
    private fun Map<String, String>.orderDivAndStore() = JSONObject(this["infos"]!!).run { getString("orderDiv") to getString("storeCd") }

    @Test
    fun aPickupOrderFromStoreDetailIsPostedWithItsStoreAndMenus() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity::class.java)
            .putExtra("menuModelKey", testStore()).putExtra("FromWhereKey", FromWhere.STORE)
        val detail = Robolectric.buildActivity(StoreDetailActivity::class.java, intent).setup().get()
        detail.findViewById<View>(R.id.package_order_btn).performClick()
        // Confirming the dialog that follows the pickup button is what starts the menu screen for
        // S001.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals("PACKING" to "S001", orderTwoMenus(shadowOf(detail).nextStartedActivity).orderDivAndStore())
    }

    @Test
    fun aDeliveryOrderIsPostedForTheStoreChosenInTheDeliverySearch() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchStoreForDeliveryActivity::class.java)
            .putExtra("FromWhereKey", FromWhere.E_VOUCHER)
        val search = Robolectric.buildActivity(SearchStoreForDeliveryActivity::class.java, intent).setup().get()
        // Choosing the first delivery store, S001, leads through the menus to a form posted as
        // DELIVERY for that store.
        search.chooseStore(0)
        assertEquals("DELIVERY" to "S001", orderTwoMenus(shadowOf(search).nextStartedActivity).orderDivAndStore())
    }
}
