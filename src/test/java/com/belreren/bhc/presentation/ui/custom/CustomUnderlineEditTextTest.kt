/*
 * Tests CustomUnderlineEditText, a wrapper around an inner EditText and an underline view, each
 * built by the editText helper from attribute pairs. The phone test checks that the hint passes
 * through, that input becomes a phone dial pad and that the exposed text is the dashed number. The
 * focus test checks that the underline colour moves between the theme colour and gray as focus
 * comes and goes. The last test covers the companion helpers: setTextIfChanged writes the text,
 * and bindTextWatcher leaves only the most recently bound listener reporting edits.
 */
package com.belreren.bhc.presentation.ui.custom

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class CustomUnderlineEditTextTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun editText(vararg attributes: Pair<Int, String>): CustomUnderlineEditText {
        val builder = Robolectric.buildAttributeSet()
        attributes.forEach { builder.addAttribute(it.first, it.second) }
        return CustomUnderlineEditText(activity, builder.build())
    }

    @Test
    fun phoneModeTakesADialPadAndFormatsTheNumberUnderItsHint() {
        val locale = Locale.getDefault()
        // The default locale is process-wide, so the 010-1234-5678 form is checked under Korea's
        // and the old default is put back in finally for the tests that follow.
        Locale.setDefault(Locale.KOREA)
        try {
            val view = editText(android.R.attr.hint to "휴대폰 번호", R.attr.isPhoneCheck to "true")
            assertEquals("휴대폰 번호", view.editText.hint.toString())
            assertEquals(InputType.TYPE_CLASS_PHONE, view.editText.inputType)
            view.editText.setText("01012345678")
            assertEquals("010-1234-5678", view.text)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun underlineTakesTheThemeColourWhileFocused() {
        val view = editText()
        val other = EditText(activity)
        // A second focusable EditText in the same layout gives focus somewhere to go, so the
        // unfocused colour can be read after it moves.
        activity.setContentView(LinearLayout(activity).apply {
            addView(view)
            addView(other)
        })
        fun underline() = (view.underLine.background as ColorDrawable).color

        view.editText.requestFocus()
        assertEquals(activity.getColor(R.color.outback_theme_color), underline())
        other.requestFocus()
        assertEquals(activity.getColor(R.color.gray_55), underline())
    }

    @Test
    fun textGoesInAndEditsComeOutThroughOneWatcher() {
        val view = editText()
        CustomUnderlineEditText.setTextIfChanged(view, "서울시")
        assertEquals("서울시", view.text)

        var first = 0
        var second = 0
        CustomUnderlineEditText.bindTextWatcher(view) { first++ }
        CustomUnderlineEditText.bindTextWatcher(view) { second++ }
        view.editText.append(" 중구")
        // The append fires the watcher once, so second is 1; setTextIfChanged with the text
        // already present adds nothing, and first stays 0 because the later binding took its
        // place.
        CustomUnderlineEditText.setTextIfChanged(view, "서울시 중구")
        assertEquals(0, first)
        assertEquals(1, second)
        assertEquals("서울시 중구", view.text)
    }
}
