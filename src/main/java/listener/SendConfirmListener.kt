package listener

import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity
import viewmodel.GiftCardViewModel

/** Confirm action with one case per use. */
class SendConfirmListener(private val index: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (index) {
            // GiftToFriendActivity: order the gift cards for the checked form
            0 -> (target as GiftToFriendActivity).run {
                val form = getReceiverViewModel()
                val receivers = form.receiverArray.value!!.mapTo(ArrayList()) { it.copy(phone = it.phone.trim()) }
                (giftViewModel.value as GiftCardViewModel).sendGiftToFriend(form.currentPhone.value!!.trim(), receivers)
            }
        }
    }
}
