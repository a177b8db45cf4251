/*
 * Sets a TextView's text, optionally drawing a drawable in place of its last character through an
 * ImageSpan.
 */
package widget

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView

object TextViewUtils {
    /**
     * Shows text with icon drawn over its last character (callers end the text with a space for
     * it); a null icon, or an empty text, shows the text alone. The icon needs its bounds set.
     */
    fun setTextWithIcon(textView: TextView, text: String, icon: Drawable?) {
        if (icon == null || text.isEmpty()) {
            textView.text = text
            return
        }
        textView.text = SpannableString(text).apply {
            // For "Total " (length 6), the span covers index 5 to 6, the trailing space.
            // ALIGN_BOTTOM aligns the icon's bottom with the bottom of the line.
            setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
