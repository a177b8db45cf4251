/*
 * For both the e-voucher and e-coupon entry screens, checks that the delivery and pickup buttons
 * each open their store search carrying that screen's own FromWhere mode. It also checks that a
 * recreated screen starts nothing by itself and that the back button finishes it.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.app.Activity
import android.view.View
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.ECouponActivity
import constant.FromWhere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class EntryScreensTest {
    @Test
    fun theVoucherAndCouponScreensOpenTheStoreSearchesForTheirOrderModeOncePerTap() {
        for ((screen, mode) in listOf(EVoucherActivity::class.java to FromWhere.E_VOUCHER, ECouponActivity::class.java to FromWhere.E_COUPON)) {
            val controller = Robolectric.buildActivity(screen).setup()
            var activity: Activity = controller.get()
            for ((button, search) in listOf(R.id.delivery_order_btn to SearchStoreForDeliveryActivity::class.java, R.id.package_order_btn to SearchStoreForPackageActivity::class.java)) {
                activity.findViewById<View>(button).performClick()
                // nextStartedActivity removes the intent it returns, so each tap is checked on its
                // own and the null check after recreation sees only what happened after that
                // point.
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(search.name, opened.component!!.className)
                assertEquals(mode, opened.getSerializableExtra("FromWhereKey"))
            }
            // Recreating the screen shows that restoring it does not start a store search again on
            // its own.
            activity = controller.recreate().get()
            assertNull(shadowOf(activity).nextStartedActivity)
            activity.findViewById<View>(R.id.back_btn).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
