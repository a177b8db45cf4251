/*
 * A function object the toolbar calls; invoking it only finishes the notice screen.
 */
package callbacks

import com.belreren.bhc.presentation.ui.activity.NoticeActivity

/** NoticeActivity's toolbar back button: closes the screen. */
class NoticeBackAction(private val activity: NoticeActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
