package listener

import android.webkit.JsResult

/** Action with one case per use. */
class JsResultListener(private val target: Any, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            // KakaoAddressSearchActivity: OK on the page's alert
            0 -> (target as JsResult).confirm()
        }
    }
}
