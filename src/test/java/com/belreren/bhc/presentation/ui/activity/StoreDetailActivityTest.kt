/*
 * Checks the store detail screen: its address copy, map marker and camera, the package order
 * dialog, and choosing a store for the order. open() passes the store under menuModelKey along
 * with a FromWhere. That origin decides whether the select button shows, and the select path
 * writes the store into the shared session.
 */
package com.belreren.bhc.presentation.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.order.MenuActivity
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import constant.FromWhere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class StoreDetailActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = testStore()

    /**
     * The store travels under menuModelKey, the same key the menu screen uses for its menu.
     */
    private fun open(fromWhere: FromWhere, store: Store = this.store): StoreDetailActivity {
        val intent = Intent(context, StoreDetailActivity::class.java)
            .putExtra("menuModelKey", store).putExtra("FromWhereKey", fromWhere)
        return Robolectric.buildActivity(StoreDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun theStoreWithItsAddressToCopyAndItsMarkerOnTheMap() {
        val activity = open(FromWhere.STORE)
        assertEquals("bhc 역삼점", activity.findViewById<TextView>(R.id.title_tv).text.toString())
        // Tapping the road address copies it to the clipboard.
        activity.findViewById<View>(R.id.addr_road_tv).performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals("서울 강남구 역삼로 1", clipboard.primaryClip!!.getItemAt(0).text.toString())

        var map: NaverMap? = null
        (activity.findViewById<ViewGroup>(R.id.map).getChildAt(0) as MapView).getMapAsync { map = it }
        idleUntil { map != null }
        val marker = map!!.markers.single()
        assertEquals("bhc 역삼점", marker.captionText)
        // The store's text coordinates "37.5" and "127.03" become the marker's position.
        assertEquals(LatLng(37.5, 127.03), marker.position)
        // The camera is centred on the store at zoom 16.
        assertEquals(CameraPosition(LatLng(37.5, 127.03), 16.0), map!!.cameraPosition)
        // Opened from STORE, there is no select button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.select_store_btn).visibility)
    }

    @Test
    fun packageOrderAsksThePayTypeThenOpensTheMenu() {
        val activity = open(FromWhere.STORE)
        activity.findViewById<View>(R.id.package_order_btn).performClick()
        // OK in the pay type dialog picks CARD, and the menu screen opens with the store and
        // STORE_DETAIL as its origin.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok).performClick()
        val menu = shadowOf(activity).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, menu.component!!.className)
        assertEquals("CARD", menu.getStringExtra("payTypeKey"))
        assertEquals(FromWhere.STORE_DETAIL, menu.getSerializableExtra("FromWhereKey"))
        assertEquals(store, menu.getSerializableExtra("menuModelKey"))
    }

    @Test
    fun aStoreChosenForTheOrderBecomesItsStore() {
        val activity = open(FromWhere.MENU, testStore(landAddress = ""))
        // An empty land address shows the empty-location text instead.
        assertEquals(activity.getString(R.string.text_land_location_is_empty),
            activity.findViewById<TextView>(R.id.addr_land_tv).text.toString())
        // Opened from MENU, select makes this store the session order's store and closes the
        // screen.
        activity.findViewById<View>(R.id.select_store_btn).performClick()
        assertEquals(testStore(landAddress = ""), session.currentOrder().store)
        assertTrue(activity.isFinishing)
    }
}
