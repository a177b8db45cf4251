package q3

import android.webkit.ValueCallback

/** Takes the result of removing the cookies; nothing waits for it. */
class b_2 : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {}
}
