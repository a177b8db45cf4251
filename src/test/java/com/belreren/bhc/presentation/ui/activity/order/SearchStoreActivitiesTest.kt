/*
 * Tests the two store search host screens and the store search shown on MainActivity. Each host
 * places its delivery or pickup search fragment with the FromWhere it was started with, lists the
 * stores for its order type and opens store detail from a row. Each also filters stores by name
 * and acts on a chosen store according to its FromWhere. open starts any host with a FromWhere
 * extra, E_VOUCHER unless another is given.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OrderProcessType
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.ApiStandIn
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.StoreDetailActivity
import com.belreren.bhc.presentation.ui.activity.chooseStore
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.InputECouponActivity
import com.belreren.bhc.presentation.ui.activity.rows
import com.belreren.bhc.presentation.ui.activity.session
import com.belreren.bhc.presentation.ui.activity.storeSearch
import constant.FromWhere
import delivery.SearchStoreForDeliveryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import pickup.SearchStoreForPackageFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SearchStoreActivitiesTest {
    @get:Rule
    val api = ApiStandIn()

    private fun <T : Activity> open(host: Class<T>, fromWhere: FromWhere = FromWhere.E_VOUCHER): T = Robolectric.buildActivity(
        host, Intent(RuntimeEnvironment.getApplication(), host).putExtra("FromWhereKey", fromWhere)
    ).setup().get()

    @Test
    fun theHostsShowTheirStoreSearchForTheOrder() {
        val delivery = open(SearchStoreForDeliveryActivity::class.java)
        val pickup = open(SearchStoreForPackageActivity::class.java)
        for ((host, search) in listOf(delivery to SearchStoreForDeliveryFragment::class.java, pickup to SearchStoreForPackageFragment::class.java)) {
            // The fragment in fragment_layout must be of the matching search type, must be
            // visible, and must carry the host's FromWhere in its arguments.
            val fragment = (host as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_layout)!!
            assertEquals(search, fragment.javaClass)
            assertFalse(fragment.isHidden)
            assertEquals(FromWhere.E_VOUCHER, fragment.requireArguments().getSerializable("FromWhereKey"))
        }
        delivery.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(delivery.isFinishing)
        // The back button finished only the delivery host; session.finishActivities is what also
        // finishes the pickup host.
        session.finishActivities()
        assertTrue(pickup.isFinishing)
    }

    @Test
    fun eachSearchListsTheStoresOfItsOrderByNameAndARowOpensTheStoresDetail() {
        // Delivery and pickup list different store sets in name order, and MainActivity's search
        // lists all three.
        val hosts = listOf(
            open(SearchStoreForDeliveryActivity::class.java) to listOf("bhc 역삼점", "bhc 강남점"),
            open(SearchStoreForPackageActivity::class.java) to listOf("bhc 역삼점", "bhc 제주시청점"),
            open(MainActivity::class.java) to listOf("bhc 역삼점", "bhc 강남점", "bhc 제주시청점")
        )
        for ((host, names) in hosts) {
            // storeSearch returns the host's search fragment together with its store list.
            val (search, list) = (host as FragmentActivity).storeSearch()
            assertEquals(names, list.rows().map { (it as TextView).text.toString() })
            list.rows()[1].performClick()
            val detail = shadowOf(host).nextStartedActivity
            assertEquals(StoreDetailActivity::class.java.name, detail.component!!.className)
            assertEquals(names[1], (detail.getSerializableExtra("menuModelKey") as Store).storeName)
            // The detail receives the FromWhere from the fragment's arguments, so it follows
            // whatever the host was started with.
            assertEquals(search.requireArguments().getSerializable("FromWhereKey"), detail.getSerializableExtra("FromWhereKey"))
            // Each change to content filters the list: 역삼 leaves one store and an unmatched name
            // leaves none.
            search.content.setText("역삼")
            assertEquals(1, list.adapter!!.itemCount)
            search.content.setText("없는 매장")
            assertEquals(0, list.adapter!!.itemCount)
        }
    }

    @Test
    fun aChosenStoreGoesOnToTheCouponInputOrBackToTheMenu() {
        val coupon = open(SearchStoreForPackageActivity::class.java, FromWhere.E_COUPON)
        // Choosing the second pickup store, bhc 제주시청점, from E_COUPON sets the order to PACKAGE and
        // continues to coupon input, whose notice is shown.
        coupon.chooseStore(1)
        assertEquals(OrderProcessType.PACKAGE, session.currentOrder().orderProcessType)
        val next = shadowOf(coupon).nextStartedActivity
        assertEquals(InputECouponActivity::class.java.name, next.component!!.className)
        val input = Robolectric.buildActivity(InputECouponActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, input.noticeTextView.visibility)

        // From MENU, choosing the second delivery store sets S002 and DELIVERY in the session. The
        // host then finishes without starting any screen.
        val menu = open(SearchStoreForDeliveryActivity::class.java, FromWhere.MENU)
        menu.chooseStore(1)
        assertEquals("S002", session.currentOrder().store.storeCode)
        assertEquals(OrderProcessType.DELIVERY, session.currentOrder().orderProcessType)
        assertNull(shadowOf(menu).nextStartedActivity)
        assertTrue(menu.isFinishing)
    }
}
