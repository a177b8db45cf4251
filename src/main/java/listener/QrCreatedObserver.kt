package listener

import androidx.lifecycle.Observer
import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity
import dialog.AlertDialogs
import viewmodel.GiftCardViewModel

/** GiftToFriendActivity's gift order: shows its result. */
class QrCreatedObserver(private val activity: GiftToFriendActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        AlertDialogs(activity, (activity.giftViewModel.value as GiftCardViewModel).resultMessage(activity)).show()
    }
}
