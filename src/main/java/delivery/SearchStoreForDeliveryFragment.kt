package delivery

import com.belreren.bhc.domain.model.OrderProcessType
import fragments.StoreFragment

/** The delivery store search; its host passes the FromWhere it was opened with under "FromWhereKey". */
class SearchStoreForDeliveryFragment : StoreFragment(OrderProcessType.DELIVERY)
