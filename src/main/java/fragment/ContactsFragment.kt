package fragment

import androidx.fragment.app.Fragment

/** The gift screens' phone book; they add it hidden and show it once the contacts may be read. */
class ContactsFragment : Fragment()
