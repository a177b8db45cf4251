/*
 * One object serves two roles for the main screen, chosen by the interface the caller uses.
 * onChanged reacts to load states, and invoke finishes this screen and every screen below it in
 * the task.
 */
package callbacks

import android.widget.Toast
import androidx.lifecycle.Observer
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MainActivity
import viewmodel.NoticeViewModel.Status

/**
 * MainActivity's two uses: as the categories' loadState observer it tells of a failed load; as the
 * restriction dialog's action it closes the app.
 */
class MainCallback(private val activity: MainActivity) : Observer<Any?>, () -> Unit {
    override fun onChanged(value: Any?) {
        // Only ERROR shows the toast; LOADING, DONE and null pass silently.
        if (value == Status.ERROR) {
            Toast.makeText(activity, R.string.networks_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun invoke() {
        activity.finishAffinity()
    }
}
