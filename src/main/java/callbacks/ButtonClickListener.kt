/*
 * Click listener that dispatches on id with an untyped target; id 6 casts the target to
 * NoticeActivity and reloads its notices.
 */
package callbacks

import android.view.View
import com.belreren.bhc.presentation.ui.activity.NoticeActivity

/** Click listener with one case per use. */
class ButtonClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // NoticeActivity's retry button
            6 -> (target as NoticeActivity).noticeViewModel.loadNotices()
        }
    }
}
