/*
 * Toolbar back action that finishes the notice detail screen directly, without going through
 * back-press handling.
 */
package action

import com.belreren.bhc.presentation.ui.activity.NoticeDetailActivity

/** NoticeDetailActivity's toolbar back button: closes the screen. */
class ToolbarBackClickAction(private val activity: NoticeDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
