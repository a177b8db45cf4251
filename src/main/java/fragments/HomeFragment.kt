package fragments

import androidx.fragment.app.Fragment

/** The main screen's home tab. */
class HomeFragment : Fragment()
