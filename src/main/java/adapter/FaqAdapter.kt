package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.data.model.Faq_

/** The FAQs, a row each: the question and its answer. */
class FaqAdapter(private val faqs: List<Faq_>) : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(R.id.title_tv)
        val answer: TextView = view.findViewById(R.id.content_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.question.text = faqs[position].question
        holder.answer.text = faqs[position].answer
    }

    override fun getItemCount() = faqs.size
}
