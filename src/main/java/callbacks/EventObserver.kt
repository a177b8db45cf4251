/*
 * Turns each notice the observed LiveData emits into an alert titled with that notice. OK starts
 * the detail screen with the notice under the extra key "noticeModelKey", which the detail screen
 * must read under that same key.
 */
package callbacks

import android.content.Intent
import androidx.lifecycle.Observer
import com.belreren.bhc.domain.model.Notice
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.belreren.bhc.presentation.ui.activity.NoticeDetailActivity
import dialog.AlertDialogs

/** Shows MainViewModel's newest notice; OK opens it. */
class EventObserver(private val activity: MainActivity) : Observer<Notice> {
    override fun onChanged(value: Notice) {
        AlertDialogs(activity, value.title).apply {
            okListener = {
                activity.startActivity(Intent(activity, NoticeDetailActivity::class.java).putExtra("noticeModelKey", value))
            }
        }.show()
    }
}
