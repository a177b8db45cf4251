/*
 * Builds the address entry form in code and keeps the searched address in the shared
 * AddressViewModel, so it outlives this view. The search button launches the postcode search for a
 * result, and the result sets searchedAddress, whose observer shows the road address and enables
 * save. Save adds the address with the typed detail, clears the input, refreshes the list fragment
 * and switches back to it.
 */
package address

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.belreren.bhc.R
import com.belreren.bhc.data.model.KakaoSearchAddressWeb
import com.belreren.bhc.presentation.ui.activity.KakaoAddressSearchActivity
import com.belreren.bhc.presentation.ui.activity.MyAddressActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.AddressViewModel

/**
 * Adding an address: the postcode search (KakaoAddressSearchActivity) finds it, a detail
 * completes it, and save keeps it and returns to the list.
 */
class AddressAddFragment : Fragment() {

    private val viewModel: AddressViewModel by sharedViewModel()

    private lateinit var detail: EditText

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment starts; a cancelled search leaves the current address untouched.
     */
    private val search = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result or extra stores null, which disables save again.
            viewModel.searchedAddress.value =
                result.data?.getSerializableExtra("kakaoResultAddressData") as KakaoSearchAddressWeb?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val found = TextView(context).apply { id = R.id.address_tv }
        detail = EditText(context).apply { setHint(R.string.address_detail_hint) }
        val searchButton = Button(context).apply {
            id = R.id.address_search_btn
            setText(R.string.address_search)
            setOnClickListener { search.launch(android.content.Intent(context, KakaoAddressSearchActivity::class.java)) }
        }
        val save = Button(context).apply {
            id = R.id.address_save_btn
            setText(R.string.address_save)
            setOnClickListener {
                viewModel.addAddress(detail.text.toString())
                resetInput()
                // The list fragment must already be added to the same fragment manager; first
                // throws if it is not.
                val list = parentFragmentManager.fragments.first { it is AddressListFragment } as AddressListFragment
                list.refresh()
                (requireActivity() as MyAddressActivity).showFragment(list)
            }
        }
        viewModel.searchedAddress.observe(viewLifecycleOwner) {
            found.text = it?.roadAddress
            // Save is enabled only once an address was found, so this button never calls
            // addAddress without one.
            save.isEnabled = it != null
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchButton)
            addView(found)
            addView(detail)
            addView(save)
        }
    }

    /** Forgets the searched address and the detail. */
    fun resetInput() {
        viewModel.searchedAddress.value = null
        detail.text.clear()
    }
}
