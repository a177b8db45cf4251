package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import viewmodel.GiftToFriendViewModel
import widget.InverseTextWatcher

/** The receiver rows: name and phone go into their GiftReceiver as typed; delete_btn removes the row. */
class ReceiverAdapter(private val viewModel: GiftToFriendViewModel) : RecyclerView.Adapter<ReceiverAdapter.Holder>() {

    private val receivers get() = viewModel.receiverArray.value.orEmpty()

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: EditText = view.findViewById(R.id.name_et)
        val phone: EditText = view.findViewById(R.id.phone_et)

        init {
            name.addTextChangedListener(InverseTextWatcher { receivers.getOrNull(bindingAdapterPosition)?.name = name.text.toString() })
            phone.addTextChangedListener(InverseTextWatcher { receivers.getOrNull(bindingAdapterPosition)?.phone = phone.text.toString() })
            view.findViewById<View>(R.id.delete_btn).setOnClickListener {
                val position = bindingAdapterPosition
                val list = viewModel.receiverArray.value!!
                list.removeAt(position)
                notifyItemRemoved(position)
                viewModel.receiverArray.value = list
            }
        }
    }

    override fun getItemCount() = receivers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_receiver, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.setText(receivers[position].name)
        holder.phone.setText(receivers[position].phone)
    }
}
