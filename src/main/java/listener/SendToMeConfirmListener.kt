package listener

import com.belreren.bhc.presentation.ui.activity.GiftToMeActivity

/** Confirm action with one case per use. */
class SendToMeConfirmListener(private val index: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (index) {
            // GiftToMeActivity: order the gift card for the checked phone
            0 -> (target as GiftToMeActivity).getMeViewModel().run { sendGiftToMe(currentPhone.value!!.trim()) }
        }
    }
}
