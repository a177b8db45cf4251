package com.belreren.bhc.presentation.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class GiftActivitiesTest {
    @get:Rule
    val api = ApiStandIn()

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text.toString()

    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRight).performClick()

    @Test
    fun giftToFriendsTakesUpToTenReceiversChecksThePhonesAndSendsTheOrder() {
        val activity = Robolectric.buildActivity(GiftToFriendActivity::class.java).setup().get()
        val receivers = activity.getReceiverViewModel().receiverArray
        val list = activity.binding.receiverRecyclerView
        fun row(position: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 5000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        repeat(9) { activity.binding.sendButton.performClick() }
        assertEquals(10, receivers.value!!.size)
        assertEquals(View.INVISIBLE, activity.binding.sendButton.visibility)
        row(1).findViewById<EditText>(R.id.name_et).setText("이영희")
        row(0).findViewById<View>(R.id.delete_btn).performClick()
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals("이영희", receivers.value!![0].name)
        assertEquals(View.VISIBLE, activity.binding.sendButton.visibility)
        while (receivers.value!!.size > 1) row(1).findViewById<View>(R.id.delete_btn).performClick()
        assertEquals("받는 사람 1명", activity.binding.receiverCountTv.text.toString())

        activity.binding.senderPhoneEt.setText("0212345678")
        activity.binding.okButton.performClick()
        assertEquals("보내는 사람 핸드폰 번호를\n다시 확인해주세요", dialogMessage())
        activity.binding.senderPhoneEt.setText("01012345678")
        row(0).findViewById<EditText>(R.id.phone_et).setText("0201112222")
        activity.binding.okButton.performClick()
        assertEquals("받는 사람 핸드폰 번호를\n다시 확인해주세요", dialogMessage())
        row(0).findViewById<EditText>(R.id.phone_et).setText("01011112222")
        activity.binding.okButton.performClick()
        assertEquals("01012345678 번호로 선물하기를 주문할까요?", dialogMessage())

        confirmDialog()
        idleUntil { dialogMessage().startsWith("주문이") }
        assertEquals("주문이 접수되었어요.\n신한은행 56211234567890 계좌로 입금해 주세요.\n(예금주 비에이치씨)", dialogMessage())
    }

    @Test
    fun withNoReceiverLeftTheOrderIsRefused() {
        val activity = Robolectric.buildActivity(GiftToFriendActivity::class.java).setup().get()
        activity.binding.senderPhoneEt.setText("01012345678")
        activity.binding.receiverRecyclerView.run {
            measure(0, 0)
            layout(0, 0, 1000, 5000)
            getChildAt(0).findViewById<View>(R.id.delete_btn).performClick()
            measure(0, 0)
            layout(0, 0, 1000, 5000)
            assertEquals(0, childCount)
        }
        activity.binding.okButton.performClick()
        assertEquals("받는 사람이 없습니다", dialogMessage())
    }

    @Test
    fun giftToMeChecksThePhoneAndShowsTheOrdersResult() {
        val activity = Robolectric.buildActivity(GiftToMeActivity::class.java).setup().get()
        activity.binding.okButton.performClick()
        assertEquals("연락처를 입력해주세요", dialogMessage())
        activity.phoneEditText.setText("0212345")
        activity.binding.okButton.performClick()
        assertEquals("핸드폰 번호를 다시 확인해주세요", dialogMessage())
        activity.phoneEditText.setText("01098765432")
        activity.binding.okButton.performClick()
        confirmDialog()
        val result = activity.binding.giftResultTv
        idleUntil { result.visibility == View.VISIBLE }
        assertEquals("주문이 접수되었어요.\n신한은행 56219876543210 계좌로 입금해 주세요.\n(예금주 비에이치씨)", result.text.toString())
    }

    @Test
    fun aRefusedOrderIsReported() {
        val data = Files.createTempDirectory("api-data")
        Files.createDirectories(data.resolve("POST/gift"))
        Files.writeString(data.resolve("POST/gift/me.500.json"), """{"error":"down"}""")
        api.serve(data)
        val activity = Robolectric.buildActivity(GiftToMeActivity::class.java).setup().get()
        activity.phoneEditText.setText("01098765432")
        activity.binding.okButton.performClick()
        confirmDialog()
        idleUntil { activity.binding.giftResultTv.visibility == View.VISIBLE }
        assertEquals("선물하기 주문을 하지 못했어요. 잠시 후 다시 시도해 주세요.", activity.binding.giftResultTv.text.toString())
    }
}
