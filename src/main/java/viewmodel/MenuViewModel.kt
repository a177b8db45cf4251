/*
 * Gives the menu screen the order session, the menus the current order has already fixed, and the
 * store's menus from the API.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.Menu_
import com.belreren.bhc.domain.model.Store
import component.AppComponent

/** The menu screen's state: the order session, the order's decided menus and the store's menus. */
class MenuViewModel(private val session: AppComponent, private val api: ApiService) : ApiViewModel() {

    /** A menu the order has already fixed (an e-coupon's or a voucher's); item is its name. */
    data class DecidedMenu(val item: String)

    /**
     * Read once at construction, so fixed menus added to the order later do not show here.
     */
    val decidedMenus = MutableLiveData<List<DecidedMenu>?>(
        session.currentOrder().fixedMenuInfos.map { DecidedMenu(it.menuName) }
    )

    /** The store's menus; empty when they cannot be loaded. */
    val menus = MutableLiveData<List<Menu_>>()

    fun orderSession(): AppComponent = session

    fun loadMenus(store: Store) {
        // A null data list and a failed call both give an empty list, so observers always receive
        // a value.
        api.getMenus(store.storeCode).fetch({ menus.value = it.data.orEmpty() }, { menus.value = emptyList() })
    }
}
