package o9

/**
 * The app's callback registry: GlobalApplication adds its callbacks to a.b.
 */
class c_2 {
    val b = mutableListOf<a_2>()

    companion object {
        @JvmField
        val a = c_2()
    }
}
