package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import dialogs.RestrictDialog
import listener.OnConfirmListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val ran = mutableListOf<String>()

    private fun confirm(name: String) = object : OnConfirmListener {
        override fun onConfirm() {
            ran += name
        }
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun eachDialogShowsItsMessageAndOkRunsItsAction() {
        val dialogs = listOf(
            AlertDialogs(activity, "alert").apply { okListener = { ran += "alert" } },
            ConfirmDialogs(activity, "confirm").apply { okListener = { ran += "confirm" } },
            w3.a_2(activity, "order page").apply { n = { ran += "order page" } },
            CustomAlert(activity, "custom").apply { type = { ran += "custom" } },
            WarningDialog(activity, "warning", "notice").apply { onConfirmListener = confirm("warning") },
            MessageAlertDialog(activity, "message").apply { onConfirmListener = confirm("message") },
            RestrictDialog(activity, "restricted").apply { onClickAction = { ran += "restricted" } }
        )
        val messages = dialogs.map { dialog ->
            dialog.show()
            val message = dialog.findViewById<TextView>(R.id.tvMessage).text.toString()
            dialog.click(R.id.btnRight)
            assertFalse(dialog.isShowing)
            message
        }
        assertEquals(listOf("alert", "confirm", "order page", "custom", "warning\n\nnotice", "message", "restricted"), messages)
        assertEquals(listOf("alert", "confirm", "order page", "custom", "warning", "message", "restricted"), ran)
    }

    @Test
    fun onlyConfirmingDialogsOfferCancelWhichClosesWithoutTheAction() {
        val alert = AlertDialogs(activity, "alert").apply { show() }
        assertEquals(View.GONE, alert.findViewById<View>(R.id.btnLeft).visibility)

        val confirm = ConfirmDialogs(activity, "confirm").apply { okListener = { ran += "confirm" } }
        val warning = WarningDialog(activity, "warning").apply { onConfirmListener = confirm("warning") }
        for (dialog in listOf(confirm, warning)) {
            dialog.show()
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnLeft).visibility)
            dialog.click(R.id.btnLeft)
            assertFalse(dialog.isShowing)
        }
        assertEquals(emptyList<String>(), ran)
    }

    @Test
    fun theRestrictionSurvivesBackAndItsCloseDoesWhatOkDoes() {
        val dialog = RestrictDialog(activity, "restricted").apply { onClickAction = { ran += "restricted" } }
        dialog.show()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.click(R.id.btnCancel)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("restricted"), ran)
    }
}
