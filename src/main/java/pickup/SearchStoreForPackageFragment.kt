package pickup

import com.belreren.bhc.domain.model.OrderProcessType
import fragments.StoreFragment

/** The pickup store search; its host passes the FromWhere it was opened with under "FromWhereKey". */
class SearchStoreForPackageFragment : StoreFragment(OrderProcessType.PACKAGE)
