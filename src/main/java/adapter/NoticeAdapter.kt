package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Notice

/** The notices, a row each (title and date); a tap on a row gives its notice to onClick. */
class NoticeAdapter(private val notices: List<Notice>, private val onClick: (Notice) -> Unit) :
    RecyclerView.Adapter<NoticeAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title_tv)
        val date: TextView = view.findViewById(R.id.content_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notice = notices[position]
        holder.title.text = notice.title
        holder.date.text = notice.getRegisterDateTime()
        holder.itemView.setOnClickListener { onClick(notice) }
    }

    override fun getItemCount() = notices.size
}
