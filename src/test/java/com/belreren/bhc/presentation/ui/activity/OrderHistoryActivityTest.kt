/*
 * Checks order history: the list filtered by period tabs, and the detail screen with its dial
 * link. Orders are added straight to the OrderHistoryStore held by Koin before the list screen
 * opens. Their dates are set relative to now, so the tab boundaries hold whenever the test runs.
 */
package com.belreren.bhc.presentation.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.data.ORDER_DATE_TIME_FORMAT
import com.belreren.bhc.data.OrderHistoryStore
import com.belreren.bhc.domain.model.OrderHistory
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class OrderHistoryActivityTest {
    /**
     * The id and title both carry daysAgo, and the order date is now minus that many days in
     * ORDER_DATE_TIME_FORMAT.
     */
    private fun order(daysAgo: Long) = OrderHistory(
        "$daysAgo", "주문 $daysAgo", "카드", "010-1234-5678", "서울시 중구 세종대로 110", "시청점", "후라이드 치킨 1",
        "18,000", LocalDateTime.now().minusDays(daysAgo).format(ORDER_DATE_TIME_FORMAT), "문 앞에 두세요", "18,000"
    )

    @Test
    fun ordersAreShownByPeriodAndARowOpensItsDetail() {
        val store = GlobalContext.get().get<OrderHistoryStore>()
        // Orders from 40, 20, 10, 5 and 0 days ago are added.
        listOf(40L, 20, 10, 5, 0).forEach { store.add(order(it)) }
        val activity = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        fun show(tab: Int): List<String> {
            activity.findViewById<View>(tab).performClick()
            // The clicked tab shows its selected marker.
            assertEquals(View.VISIBLE, activity.findViewById<View>(tab).findViewById<View>(R.id.selected_tab_btn).visibility)
            return rowTitles(activity.recyclerView)
        }
        // The default tab shows only today's order.
        assertEquals(listOf("주문 0"), rowTitles(activity.recyclerView))
        // The tabs for 7, 15 and 30 days widen the range. The 40-day order appears under none of
        // them, and the newest order is listed first.
        assertEquals(listOf("주문 0", "주문 5"), show(R.id.until_seven_day_ago_btn))
        assertEquals(listOf("주문 0", "주문 5", "주문 10"), show(R.id.until_fifteen_day_ago_btn))
        assertEquals(listOf("주문 0", "주문 5", "주문 10", "주문 20"), show(R.id.until_thirty_day_ago_btn))
        // Once another tab is chosen, the today tab's marker is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.today_btn).findViewById<View>(R.id.selected_tab_btn).visibility)
        assertEquals(listOf("주문 0"), show(R.id.today_btn))

        activity.recyclerView.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(OrderHistoryDetailActivity::class.java.name, opened.component!!.className)
        // The row passes its whole OrderHistory under orderHistoryKey.
        assertEquals("주문 0", (opened.getSerializableExtra("orderHistoryKey") as OrderHistory).orderTitle)
    }

    @Test
    fun theDetailShowsTheOrderAndItsNumberOpensTheDialer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderHistoryDetailActivity::class.java)
            .putExtra("orderHistoryKey", order(3))
        val activity = Robolectric.buildActivity(OrderHistoryDetailActivity::class.java, intent).setup().get()
        assertEquals("시청점", activity.findViewById<TextView>(R.id.order_store_tv).text.toString())
        assertEquals("문 앞에 두세요", activity.findViewById<TextView>(R.id.order_message_tv).text.toString())

        activity.findViewById<View>(R.id.bhc_phone_number_tv).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number dialled is the app's own string resource, not the order's phone number.
        assertEquals("tel:" + activity.getString(R.string.bhc_phone_number), dial.dataString)
    }
}
