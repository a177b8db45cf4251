/*
 * Kept address list, built in code as a RecyclerView above an add button, with all state in the
 * shared AddressViewModel. Row text is recomputed from addresses on every bind, and an observer on
 * addresses redraws the whole list. A tap deletes or selects depending on isManageMode at the
 * moment of the tap.
 */
package address

import adapter.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.MyAddressActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.AddressViewModel

/**
 * The kept addresses: a tap chooses one for the order and closes the screen, or in manage mode
 * deletes it; the add button goes to AddressAddFragment.
 */
class AddressListFragment : Fragment() {

    private val viewModel: AddressViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lambda requires addresses to hold a list whenever the adapter asks for rows.
        val rows = { viewModel.addresses.value!!.map { "${it.address} ${it.addressDetail}" } }
        val list = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = TextRowAdapter(rows) { position ->
                val address = viewModel.addresses.value!![position]
                if (viewModel.isManageMode.value == true) {
                    viewModel.deleteAddress(address)
                } else {
                    viewModel.selectAddress(address)
                    // Selecting finishes the whole activity, returning to whichever screen opened
                    // address management.
                    requireActivity().finish()
                }
            }
        }
        val add = Button(inflater.context).apply {
            id = R.id.address_add_btn
            setText(R.string.tool_bar_title_address_add)
            setOnClickListener {
                (requireActivity() as MyAddressActivity).showFragment(parentFragmentManager.fragments.first { it is AddressAddFragment })
            }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list)
            addView(add)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.addresses.observe(viewLifecycleOwner) {
            ((view as ViewGroup).getChildAt(0) as RecyclerView).adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reloads addresses in the view model; AddressAddFragment calls it after a save.
     */
    fun refresh() = viewModel.refresh()
}
