package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OrderHistory

/** The orders, a row each (title, date and amount); a tap on a row gives its order to onClick. */
class OrderHistoryAdapter(private val orders: List<OrderHistory>, private val onClick: (OrderHistory) -> Unit) :
    RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title_tv)
        val content: TextView = view.findViewById(R.id.content_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orders[position]
        holder.title.text = order.orderTitle
        holder.content.text = "${order.orderDateTime}  ${order.orderPayAmount}"
        holder.itemView.setOnClickListener { onClick(order) }
    }

    override fun getItemCount() = orders.size
}
