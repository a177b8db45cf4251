package listener

import android.view.View
import com.belreren.bhc.domain.model.GiftReceiver
import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity
import com.belreren.bhc.presentation.ui.activity.KakaoAddressSearchActivity
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.ECouponActivity

/** Click listener with one case per use. */
class ActionClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // KakaoAddressSearchActivity: retry the postcode page after a load error
            5 -> (target as KakaoAddressSearchActivity).webView.reload()
            // GiftToFriendActivity's send button: one more blank receiver
            4 -> (target as GiftToFriendActivity).getReceiverViewModel().receiverArray.run { value = value!!.apply { add(GiftReceiver()) } }
            // ECouponActivity's back button
            10 -> (target as ECouponActivity).finish()
        }
    }
}
