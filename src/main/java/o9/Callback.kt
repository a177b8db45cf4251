package o9

/**
 * A callback that the app registers in CallbackRegistry.instance; run() is what runs it.
 */
abstract class Callback {
    abstract fun run()
}
