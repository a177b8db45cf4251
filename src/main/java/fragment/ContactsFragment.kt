/*
 * Builds a white RecyclerView in code and fills it from the phone's contacts each time the
 * fragment becomes visible, not when the view is made. A tap writes the person, with the shared
 * ContactViewModel's receiverPosition, into selectedPerson and hides this fragment through the
 * parent's fragment manager.
 */
package fragment

import adapter.TitleRowAdapter
import android.graphics.Color
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.domain.model.PhoneBook
import com.belreren.bhc.domain.model.SelectedPerson
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.ContactViewModel

/**
 * The gift screens' phone book; they add it hidden and show it once the contacts may be read. Shown, it
 * lists the phone's contacts (name and number); a tapped one becomes the ContactViewModel's
 * selectedPerson, and the list hides.
 */
class ContactsFragment : Fragment() {

    private val viewModel: ContactViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            setBackgroundColor(Color.WHITE)
            // Clickable, so touches on the list are consumed instead of passing to views behind
            // it.
            isClickable = true
        }

    /** A list shown when the screen was rebuilt lists again. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isHidden) onHiddenChanged(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding keeps the last adapter; the contacts are queried again only on showing.
        if (hidden) return
        (requireView() as RecyclerView).adapter = TitleRowAdapter(phoneBooks(), { it.name }, { it.phone }) {
            // receiverPosition is read at tap time, so the person goes to whichever receiver is
            // current then.
            viewModel.selectedPerson.value = SelectedPerson(viewModel.receiverPosition, it.name, it.phone)
            parentFragmentManager.beginTransaction().hide(this).commit()
        }
    }

    /**
     * Sorted by display name; a null cursor gives an empty list, use closes the cursor, and
     * columns 0 to 2 are the projection's id, name and number.
     */
    private fun phoneBooks(): List<PhoneBook> = requireContext().contentResolver
        .query(Phone.CONTENT_URI, arrayOf(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER), null, null, Phone.DISPLAY_NAME)
        ?.use { cursor -> List(cursor.count) { cursor.moveToNext(); PhoneBook(cursor.getString(0), cursor.getString(1), cursor.getString(2)) } }
        .orEmpty()
}
