/*
 * Builds a gift-to-me request from the chosen price, quantity and phone, and submits it through
 * GiftCardViewModel's send.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.GiftToMeRequest
import com.belreren.bhc.domain.model.GiftPriceType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The gift-to-me form: gift cards of the price and quantity chosen for the phone given, ordered as GiftCardViewModel does. */
class GiftToMeViewModel(api: ApiService) : GiftCardViewModel(api) {

    @JvmField
    val currentPhone = MutableLiveData<String>()

    var price = GiftPriceType.Price10000

    var quantity = 1

    fun sendGiftToMe(phone: String) = send(
        api.sendGiftToMe(
            GiftToMeRequest(
                BRAND_CODE, phone, phone, ORDER_TYPE, PRODUCT_TYPE, quantity.toString(), price.value.toString(),
                SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(Date())
            )
        )
    )

    companion object {
        const val BRAND_CODE = "HB"
    }
}
