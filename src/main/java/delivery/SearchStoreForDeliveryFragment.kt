package delivery

import androidx.fragment.app.Fragment

/** The delivery store search; its host passes the FromWhere it was opened with under "FromWhereKey". */
class SearchStoreForDeliveryFragment : Fragment()
