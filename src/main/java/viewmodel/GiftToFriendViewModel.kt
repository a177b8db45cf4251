/*
 * Holds the sender phone and receiver list of the gift-to-friends form. listCount follows the
 * list's size only when updateListCount is called.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.domain.model.GiftReceiver

/** The gift-to-friends form: the sender's phone and the receivers . */
class GiftToFriendViewModel : ViewModel() {

    @JvmField
    val currentPhone = MutableLiveData<String>()

    @JvmField
    val receiverArray = MutableLiveData<ArrayList<GiftReceiver>>()

    /** The number of receivers, as shown on the form. */
    val listCount = MutableLiveData<Int>()

    fun updateListCount() {
        // A missing list counts as 0.
        listCount.value = receiverArray.value?.size ?: 0
    }
}
