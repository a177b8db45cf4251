/*
 * Carries only callback, a public Java field that stays null until something sets it.
 */
package fragments

import androidx.fragment.app.Fragment
import callbacks.SharedCallback

/** The main screen's gift card tab; callback is how it reaches the main screen. */
class GiftFragment : Fragment() {
    @JvmField
    var callback: SharedCallback? = null
}
