package observer

import androidx.lifecycle.Observer

/** Observer with one case per use. */
class CommonObserver(private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            // GiftToFriendActivity's receiverArray: kept observed, nothing to do
            8 -> Unit
        }
    }
}
