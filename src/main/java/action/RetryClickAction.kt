/*
 * Click listener that, for id 2, asks the notice detail screen to load its content again; other
 * ids do nothing.
 */
package action

import android.view.View
import com.belreren.bhc.presentation.ui.activity.NoticeDetailActivity

/** NoticeDetailActivity's clicks, one case per use. */
class RetryClickAction(private val activity: NoticeDetailActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the error layout's retry button
            2 -> activity.loadNoticeContent()
        }
    }
}
