/*
 * Runnable that shows or hides the address screen's progress_view by the isLoading value fixed at
 * construction; GONE also frees its layout space.
 */
package action

import android.view.View
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MyAddressActivity

/** MyAddressActivity's progress view, shown while isLoading. */
class ShowLoadingAction(private val isLoading: Boolean, private val activity: MyAddressActivity) : Runnable {
    override fun run() {
        activity.findViewById<View>(R.id.progress_view).visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
