/*
 * Single-choice option list: the selection lives in each OptionMenu's isSelected flag, and a tap
 * clears every flag but the tapped option's, then rebinds all rows to redraw the checks.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OptionMenu
import util.formatPrice
import java.util.Locale

/**
 * A menu's options to choose one of (OptionMenu.isSelected; the first until another is tapped),
 * each with its name (categoryName for a nameless one) and price: the promotion amount where there
 * is one, unless noPromotion (logged in or ordering with a voucher).
 */
class OptionMenuAdapter(
    private val options: List<OptionMenu>,
    private val categoryName: String,
    private val noPromotion: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Makes sure one option is checked when none was preselected; an empty list stays empty.
        if (options.none { it.isSelected }) options.firstOrNull()?.isSelected = true
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        // The promotion is skipped when it is absent or noPromotion is set, falling back to the
        // option's price; e.g. price 18000 with promotionAmount 15000 shows 15000 unless
        // noPromotion.
        val price = option.promotion?.takeUnless { noPromotion }?.promotionAmount ?: option.price
        (holder.itemView as CheckedTextView).apply {
            text = "${option.menuName ?: categoryName}  " +
                context.getString(R.string.price_unit_string, price.formatPrice(Locale.KOREA))
            isChecked = option.isSelected
            setOnClickListener {
                // Identity comparison, so two equal options still count as different rows.
                options.forEach { it.isSelected = it === option }
                notifyDataSetChanged()
            }
        }
    }
}
