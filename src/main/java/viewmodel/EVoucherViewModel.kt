/*
 * Pairs the e-voucher screen's one-shot store-search event with a navigator tagged
 * FromWhere.E_VOUCHER that opens the named screen.
 */
package viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import constant.FromWhere

/** The e-voucher entry screen: eVoucherEvent names the store search to open, navigator opens it. */
class EVoucherViewModel : ViewModel() {

    val navigator = StoreSearchNavigator(FromWhere.E_VOUCHER)

    @JvmField
    val eVoucherEvent = OneShotLiveData<Class<out Activity>>()
}
