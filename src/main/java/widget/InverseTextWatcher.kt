/*
 * Adapts a data-binding InverseBindingListener to a TextWatcher: it signals after every text
 * change and ignores the earlier callbacks.
 */
package widget

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.InverseBindingListener

/** Tells two-way data binding that the text changed. */
class InverseTextWatcher(private val listener: InverseBindingListener) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Runs for text set by code as well as for typing.
        listener.onChange()
    }
}
