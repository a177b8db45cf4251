/*
 * Shows each emitted message as a short toast on the main screen. Null and empty strings are
 * skipped, so clearing the message shows nothing.
 */
package callbacks

import android.widget.Toast
import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.MainActivity

/** Tells MainViewModel's message. */
class MessageObserver(private val activity: MainActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (!value.isNullOrEmpty()) {
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
        }
    }
}
