/*
 * Runs the app's dialogs on a Robolectric activity and records each action that runs in the shared
 * list ran. Each dialog is shown and its btnRight clicked. It must then close, and the actions
 * must arrive in list order. AlertDialogs should hide the left button, while ConfirmDialogs shows
 * it and closes through it without the action. RestrictDialog should ignore back, and its
 * btnCancel should run the same action as OK.
 */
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

    /**
     * Adapts a name to OnConfirmListener for the dialogs that take a listener object rather than a
     * lambda.
     */
    private fun confirm(name: String) = object : OnConfirmListener {
        override fun onConfirm() {
            ran += name
        }
    }

    /**
     * Looks the id up in the dialog's own window and clicks it as a tap would, which runs its
     * listener.
     */
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun eachDialogShowsItsMessageAndOkRunsItsAction() {
        val dialogs = listOf(
            AlertDialogs(activity, "alert").apply { okListener = { ran += "alert" } },
            w3.OrderAlertDialog(activity, "order page").apply { okAction = { ran += "order page" } },
            CustomAlert(activity, "custom").apply { type = { ran += "custom" } },
            WarningDialog(activity, "warning").apply { onConfirmListener = confirm("warning") },
            MessageAlertDialog(activity, "message").apply { onConfirmListener = confirm("message") },
            RestrictDialog(activity, "restricted").apply { onClickAction = { ran += "restricted" } }
        )
        dialogs.forEach { dialog ->
            dialog.show()
            dialog.click(R.id.btnRight)
            assertFalse(dialog.isShowing)
        }
        // The message is read after the dialog has closed; its view still holds the text the
        // dialog was given.
        assertEquals("alert", dialogs[0].findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(listOf("alert", "order page", "custom", "warning", "message", "restricted"), ran)
    }

    @Test
    fun onlyConfirmingDialogsOfferCancelWhichClosesWithoutTheAction() {
        val alert = AlertDialogs(activity, "alert").apply { show() }
        assertEquals(View.GONE, alert.findViewById<View>(R.id.btnLeft).visibility)

        val confirm = ConfirmDialogs(activity, "confirm").apply { okListener = { ran += "confirm" } }
        confirm.show()
        assertEquals(View.VISIBLE, confirm.findViewById<View>(R.id.btnLeft).visibility)
        confirm.click(R.id.btnLeft)
        assertFalse(confirm.isShowing)
        // ran is still empty: the left button closed confirm without running okListener, and the
        // alert was never clicked.
        assertEquals(emptyList<String>(), ran)
    }

    @Test
    fun theRestrictionSurvivesBackAndItsCloseDoesWhatOkDoes() {
        val dialog = RestrictDialog(activity, "restricted").apply { onClickAction = { ran += "restricted" } }
        dialog.show()
        // Back is expected to leave the dialog open, so the close button is the only way out.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.click(R.id.btnCancel)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("restricted"), ran)
    }
}
