package o9

/**
 * A callback that the app registers in c_2.a; a() is what runs it.
 */
abstract class a_2 {
    abstract fun a()
}
