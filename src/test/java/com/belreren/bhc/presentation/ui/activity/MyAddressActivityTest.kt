/*
 * Drives the address screen through its list and add fragments, with the postcode search answered
 * by a result intent rather than a real page. search() and add() chain the add button, the search
 * result, the detail field and save. Saved addresses outlive one activity, so a second open()
 * lists them. The last test also takes the chosen address through to the form that the order web
 * page posts.
 */
package com.belreren.bhc.presentation.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import address.AddressAddFragment
import address.AddressListFragment
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.data.model.KakaoSearchAddressWeb
import com.belreren.bhc.domain.model.OrderProcessType
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity
import constant.FromWhere
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodel.AddressViewModel

@RunWith(AppTestRunner::class)
class MyAddressActivityTest {
    @get:Rule
    val api = ApiStandIn()

    private fun open(): MyAddressActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyAddressActivity::class.java)
            .putExtra("FromWhereKey", FromWhere.DRAWER)
        return Robolectric.buildActivity(MyAddressActivity::class.java, intent).setup().get()
    }

    private fun MyAddressActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idling once lets the fragment switches and posted work that follow the click run before
        // the caller looks.
        idleUntil { true }
    }

    /**
     * single() throws unless exactly one fragment is visible, so each call also asserts that the
     * list and add screens never show together.
     */
    private fun MyAddressActivity.shown() = supportFragmentManager.fragments.single { !it.isHidden }

    private fun MyAddressActivity.rows(): List<View> {
        // The list is the first child of the shown fragment's root.
        val list = (shown().requireView() as ViewGroup).getChildAt(0) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Finds the address through the add screen and the postcode search's answer. */
    private fun MyAddressActivity.search(road: String) {
        click(R.id.address_add_btn)
        click(R.id.address_search_btn)
        // The search screen is started for a result, and the reply mimics its answer: a
        // KakaoSearchAddressWeb under kakaoResultAddressData.
        val search = shadowOf(this).nextStartedActivityForResult
        assertEquals(KakaoAddressSearchActivity::class.java.name, search.intent.component!!.className)
        val found = KakaoSearchAddressWeb(road, "서울 강남구 역삼동 1", "06234", "서울", "")
        shadowOf(this).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("kakaoResultAddressData", found))
        assertEquals(road, findViewById<TextView>(R.id.address_tv).text.toString())
    }

    private fun MyAddressActivity.add(road: String, detail: String) {
        search(road)
        (shown().requireView() as ViewGroup).getChildAt(2).let { (it as EditText).setText(detail) }
        // The detail text went into the EditText that is the third child of the add screen's root.
        // Saving returns to the list.
        click(R.id.address_save_btn)
    }

    @Test
    fun anAddressAddedIsListedAndChoosingItSetsTheOrdersAddress() {
        val activity = open()
        assertTrue(activity.shown() is AddressListFragment)
        activity.add("서울 강남구 역삼로 1", "101호")
        assertTrue(activity.shown() is AddressListFragment)
        // A row reads the road address, a space, then the detail.
        assertEquals(listOf("서울 강남구 역삼로 1 101호"), activity.rows().map { (it as TextView).text.toString() })

        // A second activity lists the same address, so it was stored beyond the first screen.
        val again = open()
        again.rows().single().performClick()
        assertEquals("101호", session.currentOrder().myAddress.addressDetail)
        // Choosing an address sets the order's address and closes the screen.
        assertTrue(again.isFinishing)
    }

    @Test
    fun inManageModeATapDeletesTheAddress() {
        val activity = open()
        activity.add("서울 강남구 역삼로 1", "101호")
        activity.add("서울 강남구 테헤란로 2", "")
        // Manage mode relabels its button to the done text. In that mode a row tap deletes instead
        // of choosing.
        activity.click(R.id.addressManageTv)
        assertEquals(activity.getString(R.string.common_text_done), activity.findViewById<TextView>(R.id.addressManageTv).text)
        activity.rows()[0].performClick()
        idleUntil { true }
        // The empty detail leaves a trailing space after the road.
        assertEquals(listOf("서울 강남구 테헤란로 2 "), activity.rows().map { (it as TextView).text.toString() })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backFromTheAddScreenForgetsTheInputAndReturnsToTheList() {
        val activity = open()
        activity.search("서울 강남구 역삼로 1")
        // The manage button hides while the add screen shows and returns with the list.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.addressManageTv).visibility)
        activity.onBackPressed()
        idleUntil { true }
        assertTrue(activity.shown() is AddressListFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.addressManageTv).visibility)
        assertFalse(activity.isFinishing)

        activity.click(R.id.address_add_btn)
        assertTrue(activity.shown() is AddressAddFragment)
        // Reopened after back, the add screen has no address and its save button is disabled.
        assertEquals("", activity.findViewById<TextView>(R.id.address_tv).text.toString())
        assertFalse(activity.findViewById<View>(R.id.address_save_btn).isEnabled)
    }

    @Test
    @Config(shadows = [PostingWebView::class])
    fun aDeliveryOrderPostsTheChosenAddressAsTheOrderPageReadsIt() {
        val activity = open()
        activity.add("서울 강남구 역삼로 1", "101호")
        // The saved address only gets its latitude some time after saving, so the test waits
        // before choosing it.
        idleUntil { activity.getViewModel<AddressViewModel>().addresses.value!!.single().latitude.isNotEmpty() }
        activity.rows().single().performClick()
        // The order page needs a delivery type and a store besides the address.
        session.currentOrder().apply { orderProcessType = OrderProcessType.DELIVERY; store = testStore() }
        val infos = JSONObject(postedForm(Intent(activity, OrderWebViewActivity::class.java))["infos"]!!)
        // The road "서울 강남구 역삼로 1" is split into its first two words and the rest. The detail goes
        // to addr2, and the coordinates follow.
        assertEquals(listOf("서울", "강남구", "역삼로 1", "101호", "37.4995", "127.0365"),
            listOf("addr1_1", "addr1_2", "addr1_3", "addr2", "latitude", "longitude").map(infos::getString))
    }
}
