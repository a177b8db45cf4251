/*
 * Serves as the close action of the emergency notice dialog. Once called, it wipes the stored
 * emergency flag and texts, dismisses the dialog, clears the application's record of the notice
 * screen and its showing flag, and then finishes that screen.
 */
package callbacks

import com.belreren.bhc.GlobalApplication
import com.belreren.bhc.presentation.ui.activity.NoticeDialogActivity
import dialogs.EmergencyNoticeDialog
import prefs.CommonPref

/**
 * Closing the emergency notice clears the stored notice and ends the notice screen, so that the
 * next stored notice can open it again.
 */
class EmergencyCancelAction(
    private val commonPref: CommonPref,
    private val dialog: EmergencyNoticeDialog,
    private val activity: NoticeDialogActivity
) : () -> Unit {
    override fun invoke() {
        commonPref.isEmergency = false
        commonPref.emergencyTitle = ""
        commonPref.emergencyMessage = ""
        dialog.dismiss()
        GlobalApplication.getInstance().noticeDialogActivity = null
        GlobalApplication.getInstance().isDialogShowing = false
        activity.finish()
    }
}
