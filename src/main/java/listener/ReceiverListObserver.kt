package listener

import androidx.lifecycle.Observer
import com.belreren.bhc.domain.model.GiftReceiver
import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity

/** Observer with one case per use. */
class ReceiverListObserver(private val index: Int, private val target: Any) : Observer<ArrayList<GiftReceiver>> {
    override fun onChanged(value: ArrayList<GiftReceiver>) {
        when (index) {
            // GiftToFriendActivity's receiverArray: the last row changed
            1 -> (target as GiftToFriendActivity).onReceiverListChanged(value.size - 1, value)
        }
    }
}
