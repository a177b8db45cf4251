/*
 * Builds the search in code as a search box above a list and keeps no list of its own: each
 * refresh recomputes the shown stores through found() from the loaded stores, the box's text and
 * orderType. A tap opens the store detail for the result in that position, and the result
 * callback, registered while the fragment is built, handles what follows. content and the
 * arguments' FromWhere must exist before found() or a tap runs.
 */
package fragments

import adapter.TextRowAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OrderProcessType
import com.belreren.bhc.presentation.ui.activity.StoreDetailActivity
import com.belreren.bhc.presentation.ui.activity.order.MenuActivity
import com.belreren.bhc.presentation.ui.activity.order.e_coupon.InputECouponActivity
import component.AppComponent
import constant.FROM_WHERE_INFO_KEY
import constant.FromWhere
import constant.STORE_INFO_KEY
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.StoreListViewModel
import widget.InverseTextWatcher

/**
 * The store search: the main screen's store tab (its arguments hold the FromWhere under
 * "FromWhereKey"), and with an orderType the order hosts' searches, which list only the stores that
 * serve that order. content is its search box, set once the view is made; the stores from the API
 * whose name holds its text are listed, and a row opens the store's detail. Once the detail's select
 * button has made the store the session's, the order takes orderType and the search goes on as
 * FromWhere implies: E_COUPON to the coupon input, E_VOUCHER to the menu, MENU back to the menu.
 */
open class StoreFragment(private val orderType: OrderProcessType? = null) : Fragment() {

    /**
     * lateinit, so reading it before onCreateView throws; each new view replaces it with a new
     * box.
     */
    lateinit var content: Content

    private val viewModel: StoreListViewModel by viewModel()

    private val session: AppComponent by inject()

    private val fromWhere get() = requireArguments().getSerializable("FromWhereKey") as FromWhere

    /**
     * Registered as a field initializer, since the result API needs registration before the
     * fragment is created.
     */
    private val storeDetail = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // With no orderType, as in the main tab, the order's process type stays as it was.
        orderType?.let { session.currentOrder().orderProcessType = it }
        when (fromWhere) {
            FromWhere.E_COUPON -> startActivity(
                Intent(requireContext(), InputECouponActivity::class.java).putExtra(FROM_WHERE_INFO_KEY, fromWhere)
            )
            // Also sends the session's current store, read after the detail has returned.
            FromWhere.E_VOUCHER -> startActivity(
                Intent(requireContext(), MenuActivity::class.java)
                    .putExtra(STORE_INFO_KEY, session.currentOrder().store).putExtra(FROM_WHERE_INFO_KEY, fromWhere)
            )
            FromWhere.MENU -> requireActivity().finish()
            else -> {}
        }
    }

    /** The stores whose name holds the search box's text, of those that serve the order. */
    private fun found() = viewModel.stores.value?.filter { store ->
        store.storeName.contains(content.text.toString().trim(), ignoreCase = true) && when (orderType) {
            // For example, with DELIVERY and the text "station ", a store named "Main Station" is
            // listed only if isDelivery, as the text is trimmed and case is ignored.
            OrderProcessType.DELIVERY -> store.isDelivery
            OrderProcessType.PACKAGE -> store.isPickUp
            else -> true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // also sets content before the box is added, so a rebuilt view replaces the old
            // reference.
            addView(Content(inflater.context).also { content = it })
            addView(RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Names and taps both call found(), so position i opens the store that row i shows, as
        // long as stores and text stay unchanged.
        val stores = TextRowAdapter({ found()?.map { it.storeName } }) { position ->
            storeDetail.launch(
                Intent(requireContext(), StoreDetailActivity::class.java)
                    .putExtra(STORE_INFO_KEY, found()!![position]).putExtra(FROM_WHERE_INFO_KEY, fromWhere)
            )
        }
        ((view as ViewGroup).getChildAt(1) as RecyclerView).adapter = stores
        // Each text change only notifies; found() reads the box's text itself.
        content.addTextChangedListener(InverseTextWatcher { stores.notifyDataSetChanged() })
        viewModel.stores.observe(viewLifecycleOwner) { stores.notifyDataSetChanged() }
        // Loads after the adapter and observers are set, so the loaded stores reach the list
        // through the observer.
        viewModel.loadStores()
    }

    /** The store search box; reset() empties it. */
    class Content(context: Context) : AppCompatEditText(context) {
        init {
            setHint(R.string.store_search_hint)
        }

        fun reset() {
            text?.clear()
        }
    }
}
