/*
 * Sends a gift order and records the outcome: on success giftCard holds the payment account, and
 * isQrCreated tells observers whether it succeeded. Subclasses build their own request and pass it
 * to send; resultMessage turns the outcome into text.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.R
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.GiftResultResponse
import com.belreren.bhc.data.model.GiftToFriendRequest
import com.belreren.bhc.domain.model.GiftCard
import com.belreren.bhc.domain.model.GiftReceiver
import io.reactivex.Single

/**
 * A gift card order sent to the API server: isQrCreated turns true once it is taken (giftCard then
 * holds the account to pay into), false when the server refuses it or cannot be reached.
 */
open class GiftCardViewModel(protected val api: ApiService) : ApiViewModel() {

    @JvmField
    val isQrCreated = MutableLiveData<Boolean>()

    var giftCard: GiftCard? = null
        private set

    /** Whether the contacts permission has been granted. */
    val isContactsPermissionGranted = MutableLiveData(false)

    fun checkContactsPermission() {
        isContactsPermissionGranted.value = true
    }

    fun sendGiftToFriend(senderPhone: String, receivers: ArrayList<GiftReceiver>) =
        send(api.sendGiftToFriend(GiftToFriendRequest(senderPhone, ORDER_TYPE, PRODUCT_TYPE, receivers)))

    /** The order's result for the user: the account to pay into, or that the order failed. */
    fun resultMessage(context: Context): String = giftCard?.takeIf { isQrCreated.value == true }
        ?.run { context.getString(R.string.gift_card_result, bankNameAndAccountNo, virtualAccountName) }
        ?: context.getString(R.string.gift_card_fail)

    protected fun send(order: Single<GiftResultResponse>) {
        order.fetch({ response ->
            if (response.status) {
                // The account text is the bank name and the account number joined by one space.
                giftCard = response.data.run { GiftCard(virtualAccountName, "$bankName $virtualAccountNo") }
            }
            // Set after giftCard, so an observer reacting to true already finds the card. A
            // refused order leaves an earlier card in place, which is why resultMessage also
            // checks isQrCreated.
            isQrCreated.value = response.status
        }, { isQrCreated.value = false })
    }

    companion object {
        /** The order's codes as this app sends them. */
        const val ORDER_TYPE = "GIFT"
        const val PRODUCT_TYPE = "GIFT_CARD"
    }
}
