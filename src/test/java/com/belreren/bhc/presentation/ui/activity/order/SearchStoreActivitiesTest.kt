package com.belreren.bhc.presentation.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.session
import constant.FromWhere
import delivery.SearchStoreForDeliveryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pickup.SearchStoreForPackageFragment
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class SearchStoreActivitiesTest {
    private fun <T : Activity> open(host: Class<T>): T = Robolectric.buildActivity(
        host, Intent(RuntimeEnvironment.getApplication(), host).putExtra("FromWhereKey", FromWhere.E_VOUCHER)
    ).setup().get()

    @Test
    fun theHostsShowTheirStoreSearchForTheOrder() {
        val delivery = open(SearchStoreForDeliveryActivity::class.java)
        val pickup = open(SearchStoreForPackageActivity::class.java)
        for ((host, search) in listOf(delivery to SearchStoreForDeliveryFragment::class.java, pickup to SearchStoreForPackageFragment::class.java)) {
            val fragment = (host as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_layout)!!
            assertEquals(search, fragment.javaClass)
            assertFalse(fragment.isHidden)
            assertEquals(FromWhere.E_VOUCHER, fragment.requireArguments().getSerializable("FromWhereKey"))
        }
        delivery.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(delivery.isFinishing)
        session.finishActivities()
        assertTrue(pickup.isFinishing)
    }
}
