/*
 * Single text view that shows the location permission message while isLocationEnabled is false and
 * stays blank otherwise.
 */
package address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belreren.bhc.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.AddressViewModel

/** The location check; it tells when the location permission is missing (isLocationEnabled). */
class LocationCheckFragment : Fragment() {

    private val viewModel: AddressViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { text ->
            viewModel.isLocationEnabled.observe(viewLifecycleOwner) { enabled ->
                text.text = if (enabled) "" else getString(R.string.location_permission_denied)
            }
        }
}
