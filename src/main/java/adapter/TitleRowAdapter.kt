/*
 * Generic two-line row adapter: the given functions take the title and content from each item, and
 * a tap reports the item itself rather than its position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R

/**
 * A list of two-line rows (item_text_row: title and content), one per item; a tap on a row gives
 * its item to onClick.
 */
class TitleRowAdapter<T> @JvmOverloads constructor(
    private val items: List<T>,
    private val title: (T) -> String,
    private val content: (T) -> String,
    private val onClick: (T) -> Unit = {}
) : RecyclerView.Adapter<TitleRowAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title_tv)
        val content: TextView = view.findViewById(R.id.content_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // items is read by index on each bind, so whoever owns the list behind it must notify the
        // adapter when it changes.
        val item = items[position]
        holder.title.text = title(item)
        holder.content.text = content(item)
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
