package q3

import android.webkit.ValueCallback

/** Takes the result of removing the cookies; nothing waits for it. */
class CookiesRemovedCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {}
}
