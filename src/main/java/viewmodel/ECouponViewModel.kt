/*
 * Carries the e-coupon screen's one-shot store-search event and a navigator tagged
 * FromWhere.E_COUPON that opens the named screen.
 */
package viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import constant.FromWhere

/** The e-coupon entry screen: event names the store search to open, eventHandler opens it. */
class ECouponViewModel : ViewModel() {

    val eventHandler = StoreSearchNavigator(FromWhere.E_COUPON)

    @JvmField
    val event = OneShotLiveData<Class<out Activity>>()
}
