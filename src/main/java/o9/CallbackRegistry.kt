package o9

/**
 * The app's callback registry: GlobalApplication adds its callbacks to instance.callbacks.
 */
class CallbackRegistry {
    val callbacks = mutableListOf<Callback>()

    companion object {
        @JvmField
        val instance = CallbackRegistry()
    }
}
