/*
 * Click listener that dispatches on id with an untyped target; id 4 asks for location, contacts
 * and phone number permissions in one system request from PermissionActivity.
 */
package callbacks

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import com.belreren.bhc.presentation.ui.activity.PermissionActivity

/** Click listener with one case per use. */
class ConfirmClickListener(private val id: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // PermissionActivity's OK button: the answer comes back in its onRequestPermissionsResult
            4 -> ActivityCompat.requestPermissions(
                target as PermissionActivity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_PHONE_NUMBERS
                ),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    private companion object {
        /**
         * Request code passed to requestPermissions; the activity's result handler must check for
         * this same value to recognise the answer.
         */
        const val PERMISSION_REQUEST_CODE = 1
    }
}
