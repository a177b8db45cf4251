/*
 * Tests e-coupon entry for the session's store. It checks that the add button stays disabled until
 * there is input and that a refused coupon number is shown as an error dialog with its code. It
 * also checks that a valid coupon is added to the view model's list, and that OK opens the menu
 * screen with the coupons and their fixed menus placed in the session order. For a Jeju store it
 * checks the notice and tooltip, and that a coupon which cannot cover the per-menu Jeju fee ends
 * the screen with RESULT_OK instead of opening the menu. open sets the store in the session before
 * starting, so the screen is created with it.
 */
package com.belreren.bhc.presentation.ui.activity.order.e_coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.ApiStandIn
import com.belreren.bhc.presentation.ui.activity.idleUntil
import com.belreren.bhc.presentation.ui.activity.order.MenuActivity
import com.belreren.bhc.presentation.ui.activity.session
import com.belreren.bhc.presentation.ui.activity.testStore
import constant.FromWhere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class InputECouponActivityTest {
    @get:Rule
    val api = ApiStandIn()

    private fun open(store: Store): InputECouponActivity {
        session.currentOrder().store = store
        val intent = Intent(RuntimeEnvironment.getApplication(), InputECouponActivity::class.java)
            .putExtra("FromWhereKey", FromWhere.E_COUPON)
        return Robolectric.buildActivity(InputECouponActivity::class.java, intent).setup().get()
    }

    private fun InputECouponActivity.addCoupon(number: String) {
        findViewById<EditText>(R.id.input_e_coupon_et).setText(number)
        findViewById<View>(R.id.add_coupon_btn).performClick()
    }

    /**
     * Every step is null-safe, so idleUntil can poll this before any dialog exists.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /**
     * Presses the right-hand button of the latest dialog, which the tests use to confirm it.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRight).performClick()

    @Test
    fun aValidCouponIsAddedABadOneRefusedAndTheMenuOpensWithThem() {
        val activity = open(testStore())
        assertEquals(View.GONE, activity.noticeTextView.visibility)
        // With the input field empty, the add button starts disabled and the Jeju notice is
        // hidden.
        assertFalse(activity.findViewById<View>(R.id.add_coupon_btn).isEnabled)
        activity.addCoupon("999999999999")
        idleUntil { dialogMessage() != null }
        // Coupon 999999999999 is refused, and the dialog ends with the failure code 404.
        assertEquals("요청을 처리하지 못했어요. 잠시 후 다시 시도해 주세요. (404)", dialogMessage())
        activity.addCoupon("111122223333")
        idleUntil { activity.viewModel.eCouponList.value!!.isNotEmpty() }
        assertEquals(listOf("뿌링클"), activity.viewModel.eCouponList.value!!.map { it.menuName })

        activity.findViewById<View>(R.id.ok_btn).performClick()
        val menu = shadowOf(activity).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, menu.component!!.className)
        assertEquals(FromWhere.E_COUPON, menu.getSerializableExtra("FromWhereKey"))
        // OK stores the entered coupon number in the session order and its menu as the fixed menu,
        // then opens the menu with E_COUPON.
        assertEquals("111122223333", session.currentOrder().eCouponData.single().couponNumber)
        assertEquals("뿌링클", session.currentOrder().fixedMenuInfos.single().menuName)
    }

    @Test
    fun inJejuTheNoticeShowsAndOnlyCouponsCoveringTheFeeLeadToTheMenu() {
        val refused = open(testStore().copy(isJeju = true, jejuFee = 3000))
        assertEquals(View.VISIBLE, refused.noticeTextView.visibility)
        // The notice button opens the tooltip, and its close button hides it again.
        refused.noticeImageButton.performClick()
        assertEquals(View.VISIBLE, refused.tooltipLayout.visibility)
        refused.findViewById<View>(R.id.tooltipCloseBtn).performClick()
        assertEquals(View.GONE, refused.tooltipLayout.visibility)
        refused.addCoupon("111122223333")
        idleUntil { refused.viewModel.eCouponList.value!!.isNotEmpty() }
        // totalJejuFee is set to 3000 before OK, the same per-menu fee that the confirmation text
        // names.
        session.currentOrder().totalJejuFee = 3000
        refused.findViewById<View>(R.id.ok_btn).performClick()
        assertEquals("입력한 E-쿠폰으로 메뉴를 고를까요?\n\n제주 지역은 메뉴마다 3,000원이 추가돼요.", dialogMessage())
        confirmDialog()
        // At 3000 the one coupon is reported as not covering the fee. Confirming finishes the
        // screen with RESULT_OK, starts no menu screen and leaves totalJejuFee at 3000.
        assertEquals("제주 추가 요금(3,000원)을 채우지 못하는 쿠폰이 1장 있어요. 쿠폰을 바꿔 주세요.", dialogMessage())
        confirmDialog()
        assertTrue(refused.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(refused).resultCode)
        assertNull(shadowOf(refused).nextStartedActivity)
        assertEquals(3000, session.currentOrder().totalJejuFee)

        // At a fee of 2000 the same coupon is accepted, so one confirmation leads straight to the
        // menu screen.
        val accepted = open(testStore().copy(isJeju = true, jejuFee = 2000))
        accepted.addCoupon("111122223333")
        idleUntil { accepted.viewModel.eCouponList.value!!.isNotEmpty() }
        accepted.findViewById<View>(R.id.ok_btn).performClick()
        confirmDialog()
        assertEquals(MenuActivity::class.java.name, shadowOf(accepted).nextStartedActivity.component!!.className)
    }
}
