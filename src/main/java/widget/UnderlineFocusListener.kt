/*
 * A focus listener that recolours the underline view of a CustomUnderlineEditText each time the
 * field gains or loses focus.
 */
package widget

import android.view.View
import androidx.core.content.ContextCompat
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.custom.CustomUnderlineEditText

/** Colours the edit text's underline: the theme colour while it has focus, grey otherwise. */
class UnderlineFocusListener(private val editText: CustomUnderlineEditText) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val color = if (hasFocus) R.color.outback_theme_color else R.color.gray_55
        // The colour resource id is resolved to a colour through the view's context.
        editText.underLine.setBackgroundColor(ContextCompat.getColor(view.context, color))
    }
}
