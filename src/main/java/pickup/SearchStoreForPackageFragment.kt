package pickup

import androidx.fragment.app.Fragment

/** The pickup store search; its host passes the FromWhere it was opened with under "FromWhereKey". */
class SearchStoreForPackageFragment : Fragment()
