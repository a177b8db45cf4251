/*
 * Minimal list adapter of one-line text rows taken from a supplier function; a null list shows as
 * empty.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of one-line rows; rows() is read again on every change notice. A tap on a row gives its position to onClick. */
class TextRowAdapter @JvmOverloads constructor(
    private val rows: () -> List<String>?,
    private val onClick: (Int) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = rows()?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows()!![position]
        // The click hands on the position captured at bind time, so rows must be rebound after the
        // list changes for it to stay right.
        holder.itemView.setOnClickListener { onClick(position) }
    }
}
