/*
 * Cart list adapter over two mutable lists laid out as one: menu rows first, then coupon rows,
 * with positions past menus.size mapped into coupons. A delete tap removes the item from its own
 * list, saves the cart through cartState and notifies the removal. The adapter's observer on
 * itself then toggles the empty view and the delete-all button and calls onChanged.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.ECoupon
import com.belreren.bhc.domain.model.OrderMenu
import component.AppComponent

/**
 * The cart's rows: its menus, then its e-coupons, each with a delete button. After every change of
 * the rows it shows emptyView or deleteAllButton (whichever fits) and calls onChanged.
 */
class CartRecyclerAdapter(
    private val context: Context,
    private val menus: ArrayList<OrderMenu>,
    private val coupons: ArrayList<ECoupon>,
    private val emptyView: View,
    private val deleteAllButton: TextView,
    private val cartState: AppComponent,
    private val onChanged: () -> Unit
) : RecyclerView.Adapter<CartRecyclerAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name_tv)
        val count: TextView = view.findViewById(R.id.count_tv)
        val delete: ImageButton = view.findViewById(R.id.delete_btn)
    }

    init {
        // Observing itself means a caller's notifyDataSetChanged or a row deletion updates the
        // empty state; other notifications such as inserts do not.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = rowsChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = rowsChanged()
        })
    }

    private fun rowsChanged() {
        emptyView.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        deleteAllButton.visibility = if (itemCount == 0) View.GONE else View.VISIBLE
        onChanged()
    }

    override fun getItemCount() = menus.size + coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        // Example: with 2 menus and 3 coupons, position 3 binds coupons[1].
        if (position < menus.size) {
            row.name.text = menus[position].optionMenu.formedMenuName
            row.count.text = menus[position].numOfItem.toString()
        } else {
            row.name.text = context.getString(R.string.cart_e_coupon_name, coupons[position - menus.size].menuName)
            // Each e-coupon is a single item, so its count is fixed at 1.
            row.count.text = "1"
        }
        row.delete.setOnClickListener {
            // The position is read at tap time, not captured at bind, because earlier deletions
            // shift rows without rebinding them.
            val index = row.bindingAdapterPosition
            if (index < menus.size) menus.removeAt(index) else coupons.removeAt(index - menus.size)
            cartState.saveCart()
            notifyItemRemoved(index)
        }
    }
}
