package s3

import i4.OrderWebViewModel
import io.reactivex.functions.Consumer

/** Rx error consumer with one case per use. */
class t_2(private val index: Int, private val target: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (index) {
            // OrderWebViewModel: no IP could be fetched; the page is posted without one
            0 -> (target as OrderWebViewModel).ipAddress.value = ""
        }
    }
}
