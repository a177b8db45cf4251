/*
 * Error consumer chosen by id; id 0 logs the error under the tag GlobalHandler, and other ids drop
 * it silently.
 */
package app

import android.util.Log
import io.reactivex.functions.Consumer

class GlobalHandler(private val id: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (id) {
            // 0: an error no subscriber could take is logged instead of ending the process
            0 -> Log.e("GlobalHandler", "undeliverable error", error)
        }
    }
}
