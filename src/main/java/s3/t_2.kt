package s3

import i4.s_2
import io.reactivex.functions.Consumer

/** Rx error consumer with one case per use. */
class t_2(private val index: Int, private val target: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (index) {
            // s_2: no IP could be fetched; the page is posted without one
            0 -> (target as s_2).k.value = ""
        }
    }
}
