/*
 * Two flags for the postcode page, both starting false; @JvmField exposes them to Java callers as
 * plain fields.
 */
package address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The postcode page's state: loading, or failed to load. */
class KakaoAddressViewModel : ViewModel() {
    @JvmField
    val isProgressVisible = MutableLiveData(false)

    @JvmField
    val isInternetError = MutableLiveData(false)
}
