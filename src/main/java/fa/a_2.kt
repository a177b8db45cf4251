package fa

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * The global handler for errors that RxJava cannot deliver to a subscriber; setting a installs it.
 */
object a_2 {
    var a: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }
}
