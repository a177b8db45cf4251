/*
 * Fetches the full store list, and records the chosen store both in the order session and in
 * selectedStore.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.domain.model.Store
import component.AppComponent

/** The stores to search, and the store chosen for the order. */
class StoreListViewModel(private val api: ApiService) : ApiViewModel() {

    val selectedStore = MutableLiveData<Store?>()

    /** Every store; empty when they cannot be loaded. */
    val stores = MutableLiveData<List<Store>>()

    fun loadStores() {
        // A null data list and a failed call both give an empty list.
        api.getStores().fetch({ stores.value = it.data.orEmpty() }, { stores.value = emptyList() })
    }

    /** Makes store the store of the session's current order. */
    fun changeStore(session: AppComponent, store: Store) {
        // The session is updated before selectedStore, so observers of selectedStore find the
        // order already switched.
        session.currentOrder().store = store
        selectedStore.value = store
    }
}
