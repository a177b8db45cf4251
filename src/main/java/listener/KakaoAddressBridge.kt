package listener

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.belreren.bhc.data.model.KakaoSearchAddressWeb
import com.google.gson.Gson

/**
 * The postcode page's bridge ("BhcApp"): the page calls onAddressSelected with the picked address
 * as JSON (KakaoSearchAddressWeb's fields); the callback hears of it on the main thread.
 */
class KakaoAddressBridge(private val callback: Callback) {

    interface Callback {
        fun onAddressSelected(kakaoSearchAddressWeb: KakaoSearchAddressWeb)
    }

    @JavascriptInterface
    fun onAddressSelected(json: String) {
        val address = Gson().fromJson(json, KakaoSearchAddressWeb::class.java)
        Handler(Looper.getMainLooper()).post { callback.onAddressSelected(address) }
    }
}
