/*
 * Drives GiftToFriendActivity and GiftToMeActivity through their input checks, the confirm dialog
 * and the order request, plus the phone-book picker both share. Dialog text is read from the
 * latest dialog's tvMessage and confirmed with btnRight. Before each test a Koin module swaps in
 * an OkHttpClient whose interceptor copies each request body into posted. Tests can then compare
 * the JSON sent with what was chosen on screen. PhoneBookProvider answers contact queries with one
 * fixed contact, so the picker has a row to show.
 */
package com.belreren.bhc.presentation.ui.activity

import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import java.nio.file.Files
import okhttp3.OkHttpClient
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class GiftActivitiesTest {
    @get:Rule
    val api = ApiStandIn()

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text.toString()

    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRight).performClick()

    @Volatile
    private var posted = ""

    @Before
    fun recordPostedOrders() = loadKoinModules(module {
        // The body is written into a Buffer to read it as UTF-8, then the request is sent on
        // unchanged. Every request passing through must have a body, as the !! requires.
        single { OkHttpClient.Builder().addInterceptor { posted = Buffer().also(it.request().body!!::writeTo).readUtf8(); it.proceed(it.request()) }.build() }
    })

    private fun row(list: RecyclerView, position: Int): View {
        // A measure and layout pass into a 1000 by 5000 frame binds rows before a holder is looked
        // up. The !! fails if the position has no holder.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun giftToFriendsTakesUpToTenReceiversChecksThePhonesAndSendsTheOrderAsChosen() {
        val activity = Robolectric.buildActivity(GiftToFriendActivity::class.java).setup().get()
        val receivers = activity.getReceiverViewModel().receiverArray
        val list = activity.binding.receiverRecyclerView
        fun row(position: Int) = row(list, position)
        // The list starts with one receiver, so nine clicks reach the limit of ten, and the add
        // button is then hidden.
        repeat(9) { activity.binding.sendButton.performClick() }
        assertEquals(10, receivers.value!!.size)
        assertEquals(View.INVISIBLE, activity.binding.sendButton.visibility)
        row(1).findViewById<EditText>(R.id.name_et).setText("이영희")
        // Deleting row 0 moves the named second row to the front, and dropping below ten shows the
        // add button again.
        row(0).findViewById<View>(R.id.delete_btn).performClick()
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals("이영희", receivers.value!![0].name)
        assertEquals(View.VISIBLE, activity.binding.sendButton.visibility)
        while (receivers.value!!.size > 1) row(1).findViewById<View>(R.id.delete_btn).performClick()
        assertEquals("받는 사람 1명", activity.binding.receiverCountTv.text.toString())

        // A sender number starting 02 is refused. After a valid sender, a receiver starting 020 is
        // refused with its own message.
        activity.binding.senderPhoneEt.setText("0212345678")
        activity.binding.okButton.performClick()
        assertEquals("보내는 사람 핸드폰 번호를\n다시 확인해주세요", dialogMessage())
        activity.binding.senderPhoneEt.setText("01012345678")
        row(0).findViewById<EditText>(R.id.phone_et).setText("0201112222")
        activity.binding.okButton.performClick()
        assertEquals("받는 사람 핸드폰 번호를\n다시 확인해주세요", dialogMessage())
        row(0).findViewById<EditText>(R.id.phone_et).setText("01011112222")
        row(0).findViewById<EditText>(R.id.quantity_et).setText("3")
        // A second receiver is added with the 30,000 price. The first keeps quantity 3 and the
        // default 10,000, as the posted orderItems show.
        activity.binding.sendButton.performClick()
        row(1).findViewById<EditText>(R.id.name_et).setText("박민수")
        row(1).findViewById<EditText>(R.id.phone_et).setText("01033334444")
        row(1).findViewById<View>(R.id.price_30000_rb).performClick()
        activity.binding.okButton.performClick()
        assertEquals("01012345678 번호로 선물하기를 주문할까요?", dialogMessage())

        confirmDialog()
        idleUntil { dialogMessage().startsWith("주문이") }
        assertEquals("주문이 접수되었어요.\n신한은행 56211234567890 계좌로 입금해 주세요.\n(예금주 비에이치씨)", dialogMessage())
        assertEquals(
            """[{"order_hp_real":"01011112222","product_amt":"10000","product_quantity":3},""" +
                """{"order_hp_real":"01033334444","product_amt":"30000","product_quantity":1}]""",
            posted.substringAfter("\"orderItems\":").dropLast(1)
        )
    }

    @Test
    fun withNoReceiverLeftTheOrderIsRefused() {
        val activity = Robolectric.buildActivity(GiftToFriendActivity::class.java).setup().get()
        activity.binding.senderPhoneEt.setText("01012345678")
        activity.binding.receiverRecyclerView.run {
            measure(0, 0)
            layout(0, 0, 1000, 5000)
            // The only row is deleted through its child view, and a second layout pass confirms
            // that no rows remain.
            getChildAt(0).findViewById<View>(R.id.delete_btn).performClick()
            measure(0, 0)
            layout(0, 0, 1000, 5000)
            assertEquals(0, childCount)
        }
        activity.binding.okButton.performClick()
        assertEquals("받는 사람이 없습니다", dialogMessage())
    }

    @Test
    fun giftToMeChecksThePhoneAndOrdersThePriceAndQuantityChosen() {
        val activity = Robolectric.buildActivity(GiftToMeActivity::class.java).setup().get()
        // With no phone the order is refused first; a too-short number then gets a different
        // message.
        activity.binding.okButton.performClick()
        assertEquals("연락처를 입력해주세요", dialogMessage())
        activity.phoneEditText.setText("0212345")
        activity.binding.okButton.performClick()
        assertEquals("핸드폰 번호를 다시 확인해주세요", dialogMessage())
        activity.phoneEditText.setText("01098765432")
        activity.findViewById<View>(R.id.price_30000_rb).performClick()
        activity.binding.quantityEt.setText("2")
        activity.binding.okButton.performClick()
        confirmDialog()
        val result = activity.binding.giftResultTv
        idleUntil { result.visibility == View.VISIBLE }
        assertEquals("주문이 접수되었어요.\n신한은행 56219876543210 계좌로 입금해 주세요.\n(예금주 비에이치씨)", result.text.toString())
        // Only the body up to order_datetime is compared, so the time-dependent field and anything
        // after it are not checked. Quantity and price are sent as strings here, while the friends
        // order sends quantity as a number.
        assertEquals("""{"brand_cd":"HB","order_hp":"01098765432","order_hp_real":"01098765432","order_type":"GIFT",""" +
            """"product_type":"GIFT_CARD","product_quantity":"2","product_amt":"30000",""", posted.substringBefore(""""order_datetime""""))
    }

    @Test
    fun aRefusedOrderIsReported() {
        val data = Files.createTempDirectory("api-data")
        Files.createDirectories(data.resolve("POST/gift"))
        // The api rule reads responses from this directory. The gift order gets the file
        // me.500.json with an error body, and the activity must show its failure text.
        Files.writeString(data.resolve("POST/gift/me.500.json"), """{"error":"down"}""")
        api.serve(data)
        val activity = Robolectric.buildActivity(GiftToMeActivity::class.java).setup().get()
        activity.phoneEditText.setText("01098765432")
        activity.binding.okButton.performClick()
        confirmDialog()
        idleUntil { activity.binding.giftResultTv.visibility == View.VISIBLE }
        assertEquals("선물하기 주문을 하지 못했어요. 잠시 후 다시 시도해 주세요.", activity.binding.giftResultTv.text.toString())
    }

    @Test
    fun aContactPickedFromThePhoneBookFillsTheReceiverRowOrThePhoneItWasAskedFor() {
        Robolectric.setupContentProvider(PhoneBookProvider::class.java, ContactsContract.AUTHORITY)
        val friends = Robolectric.buildActivity(GiftToFriendActivity::class.java).setup().get()
        val list = friends.binding.receiverRecyclerView
        friends.binding.sendButton.performClick()
        // Row 1 is the receiver just added, so the pick must fill that row and leave row 0's name
        // empty.
        pickFromPhoneBook(friends, { row(list, 1).findViewById(R.id.phone_book_btn) }, friends.contactsFragment)
        assertEquals("김철수", row(list, 1).findViewById<EditText>(R.id.name_et).text.toString())
        assertEquals("010-2222-3333", friends.getReceiverViewModel().receiverArray.value!![1].phone)
        assertEquals("", friends.getReceiverViewModel().receiverArray.value!![0].name)

        // Undoes the grant from the first pick, so GiftToMeActivity also starts out refused.
        shadowOf(friends.application).denyPermissions(READ_CONTACTS)
        val me = Robolectric.buildActivity(GiftToMeActivity::class.java).setup().get()
        pickFromPhoneBook(me, { me.binding.phoneBookBtn }, me.contactsFragment)
        assertEquals("010-2222-3333", me.phoneEditText.getText())
    }

    /** Asks for the phone book, is refused, asks again and is let; lists the contact and picks it. */
    private fun pickFromPhoneBook(activity: Activity, button: () -> View, contacts: Fragment) {
        // The first pass answers the request with denial and expects the contacts fragment to stay
        // hidden. The second grants the requested permissions in the shadow application and
        // expects the fragment shown.
        for (granted in listOf(false, true)) {
            button().performClick()
            val request = shadowOf(activity).lastRequestedPermission
            if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
            // 0 and -1 are PackageManager's granted and denied codes.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { if (granted) 0 else -1 })
            idleUntil { contacts.isHidden != granted }
            assertEquals(!granted, contacts.isHidden)
        }
        val contact = row(contacts.requireView() as RecyclerView, 0)
        assertEquals("김철수 010-2222-3333", "${contact.findViewById<TextView>(R.id.title_tv).text} ${contact.findViewById<TextView>(R.id.content_tv).text}")
        contact.performClick()
        idleUntil { contacts.isHidden }
        assertTrue(contacts.isHidden)
    }
}

/** The phone's contacts: one, with a number. */
class PhoneBookProvider : ContentProvider() {
    /**
     * query ignores the uri and selection and returns one row for whatever columns are projected.
     * It maps _id, display_name and data1 to fixed values and any other column to null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            addRow(projection!!.map { mapOf("_id" to 1, "display_name" to "김철수", "data1" to "010-2222-3333")[it] })
        }

    override fun onCreate() = true
    override fun getType(uri: Uri) = null
    /**
     * Writes change nothing: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
