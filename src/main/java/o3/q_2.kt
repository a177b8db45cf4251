package o3

import android.webkit.JsResult

/** Action with one case per use. */
class q_2(private val target: Any, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            // OrderWebViewActivity: OK on the page's alert
            1 -> (target as JsResult).confirm()
        }
    }
}
