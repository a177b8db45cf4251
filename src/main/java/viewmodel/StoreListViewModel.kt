package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.domain.model.Store
import component.AppComponent

/** The store chosen for the order. */
class StoreListViewModel : ViewModel() {

    val selectedStore = MutableLiveData<Store?>()

    /** Makes store the store of the session's current order. */
    fun changeStore(session: AppComponent, store: Store) {
        session.currentOrder().store = store
        selectedStore.value = store
    }
}
