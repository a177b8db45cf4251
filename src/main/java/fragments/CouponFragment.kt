package fragments

import androidx.fragment.app.Fragment

/** The main screen's event tab. */
class CouponFragment : Fragment()
