/*
 * Editable gift receiver list backed by the live list in viewModel.receiverArray: each row's
 * fields write straight back into the matching GiftReceiver, binding reads them out again, and a
 * deletion changes the list in place and posts it again. contactViewModel must be set before any
 * phone book button is tapped.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import viewmodel.ContactViewModel
import viewmodel.GiftToFriendViewModel
import widget.InverseTextWatcher
import widget.bindGiftPrice

/**
 * The receiver rows: name, phone, price and quantity go into their GiftReceiver as entered; delete_btn
 * removes the row, phone_book_btn asks contactViewModel for the phone book for the row.
 */
class ReceiverAdapter(private val viewModel: GiftToFriendViewModel) : RecyclerView.Adapter<ReceiverAdapter.Holder>() {

    lateinit var contactViewModel: ContactViewModel

    /**
     * Read fresh each time, so a missing list counts as zero rows rather than failing.
     */
    private val receivers get() = viewModel.receiverArray.value.orEmpty()

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: EditText = view.findViewById(R.id.name_et)
        val phone: EditText = view.findViewById(R.id.phone_et)
        val price: RadioGroup = view.findViewById(R.id.price_rg)
        val quantity: EditText = view.findViewById(R.id.quantity_et)

        init {
            // Listeners are attached once per holder and find their receiver by the current
            // position when the text changes; getOrNull skips changes while the holder has no
            // valid position (-1).
            name.addTextChangedListener(InverseTextWatcher { receivers.getOrNull(bindingAdapterPosition)?.name = name.text.toString() })
            phone.addTextChangedListener(InverseTextWatcher { receivers.getOrNull(bindingAdapterPosition)?.phone = phone.text.toString() })
            bindGiftPrice(view, { receivers.getOrNull(bindingAdapterPosition)?.price = it }) {
                receivers.getOrNull(bindingAdapterPosition)?.quantity = it
            }
            view.findViewById<View>(R.id.delete_btn).setOnClickListener {
                val position = bindingAdapterPosition
                // Removing from the same list object and then assigning it again notifies LiveData
                // observers even though the reference is unchanged.
                val list = viewModel.receiverArray.value!!
                list.removeAt(position)
                notifyItemRemoved(position)
                viewModel.receiverArray.value = list
            }
            view.findViewById<View>(R.id.phone_book_btn).setOnClickListener {
                contactViewModel.run {
                    // The asking row's position is stored before checkPermission is set, so it is
                    // already in place when observers react to the request.
                    receiverPosition = bindingAdapterPosition
                    checkPermission.value = ContactViewModel.PermissionMode.PhoneBook
                }
            }
        }
    }

    override fun getItemCount() = receivers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_receiver, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.setText(receivers[position].name)
        holder.phone.setText(receivers[position].phone)
        // The price enum's ordinal picks the radio button at the same child index, so the
        // RadioGroup's children must follow the enum's order.
        holder.price.check(holder.price.getChildAt(receivers[position].price.ordinal).id)
        holder.quantity.setText(receivers[position].quantity.toString())
    }
}
