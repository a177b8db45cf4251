/*
 * Observes load states for several screens, chosen by the id given at construction, and casts
 * target to that screen's type; other ids do nothing.
 */
package callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.NoticeActivity
import viewmodel.NoticeViewModel.Status

/** Observers of several screens, one case per use. */
class SharedObserver(private val id: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            // MainActivity's state: the progress while the notice loads
            2 -> (target as MainActivity).binding.progressView.visibility = if (value == Status.LOADING) View.VISIBLE else View.GONE
            // NoticeActivity's status: the progress while loading, the retry view after an error
            3 -> {
                val binding = (target as NoticeActivity).binding
                // Progress and retry view follow the status independently, so DONE or null hides
                // both.
                binding.progressView.visibility = if (value == Status.LOADING) View.VISIBLE else View.GONE
                binding.includeLayout.root.visibility = if (value == Status.ERROR) View.VISIBLE else View.GONE
            }
        }
    }
}
