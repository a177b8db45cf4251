/*
 * Wires a gift price layout's radio group and quantity field to consumers, so each checked price,
 * and each typed quantity that is a valid number, is passed on as it changes.
 */
package widget

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.GiftPriceType
import java.util.function.Consumer

/**
 * Binds the price and quantity of layout_gift_price inside view: the price checked (its radio
 * buttons stand in GiftPriceType's order) and a quantity typed as a number go to their consumers.
 */
fun bindGiftPrice(view: View, price: Consumer<GiftPriceType>, quantity: Consumer<Int>) {
    // The checked button's child index picks the GiftPriceType, so the group must hold only those
    // buttons, in that order.
    view.findViewById<RadioGroup>(R.id.price_rg).setOnCheckedChangeListener { group, checkedId ->
        price.accept(GiftPriceType.values()[group.indexOfChild(group.findViewById(checkedId))])
    }
    val quantityEt = view.findViewById<EditText>(R.id.quantity_et)
    // Text that is not an Int, such as an empty field, sends nothing, and the last quantity
    // stands.
    quantityEt.addTextChangedListener(InverseTextWatcher { quantityEt.text.toString().toIntOrNull()?.let(quantity::accept) })
}
