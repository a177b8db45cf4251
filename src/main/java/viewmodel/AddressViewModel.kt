/*
 * Keeps delivery addresses as one Gson JSON list in shared preferences and mirrors each write into
 * addresses. A postcode search fills searchedAddress, addAddress stores it and later adds its
 * coordinates from the API, and selectAddress hands an entry to the order session.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.KakaoSearchAddressWeb
import com.belreren.bhc.domain.model.MyAddress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import component.AppComponent

/**
 * The delivery addresses kept on this device (preferences file "myAddress"), the one chosen for
 * the order session, and the state of the address screens shared by MyAddressActivity and its
 * fragments.
 */
class AddressViewModel(context: Context, private val session: AppComponent, private val api: ApiService) : ApiViewModel() {

    /**
     * Declared before addresses, whose initializer calls stored(); property initializers run top
     * to bottom, so moving this below it would leave it null at that call.
     */
    private val preferences = context.getSharedPreferences("myAddress", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** Which comes first when adding an address: its search (STEP_ADDRESS) or the location check. */
    var currentStep = STEP_ADDRESS

    fun getStepLocation() = STEP_LOCATION
    fun getStepAddress() = STEP_ADDRESS

    /** How the location check takes the location: "current" (the device's) or "select" (picked). */
    val selectMode = MutableLiveData("current")

    val isLocationEnabled = MutableLiveData<Boolean>()

    /** In manage mode a tap on an address deletes it instead of choosing it. */
    val isManageMode = MutableLiveData(false)

    val addresses = MutableLiveData<List<MyAddress>>(stored())

    /** The address the postcode search found, waiting for its detail. */
    val searchedAddress = MutableLiveData<KakaoSearchAddressWeb?>(null)

    private fun stored(): List<MyAddress> =
        gson.fromJson(preferences.getString(KEY, null), ADDRESSES) ?: emptyList()

    private fun store(list: List<MyAddress>) {
        // apply() writes to disk in the background, but later reads see the value at once, so a
        // stored() call right after finds it.
        preferences.edit().putString(KEY, gson.toJson(list)).apply()
        addresses.value = list
    }

    /** Reads the kept addresses again, out of manage mode. */
    fun refresh() {
        isManageMode.value = false
        addresses.value = stored()
    }

    /**
     * Keeps the searched address with its detail under the next column id: address 1-3 are its road
     * address split as the order page sends it (the first two words, then the rest), and its
     * coordinates follow from the API.
     */
    fun addAddress(detail: String) {
        val found = searchedAddress.value ?: return
        val list = stored()
        // Needs at least two space-separated words: "A B C D" gives A, B and "C D"; with fewer,
        // road[1] throws.
        val road = found.roadAddress.split(" ")
        // The new id is one above the largest kept: ids 1 and 3 give 4, and an empty list gives 1.
        val added = MyAddress(
            (list.maxOfOrNull { it.columnId } ?: 0) + 1, found.buildingName, found.roadAddress,
            road[0], road[1], road.drop(2).joinToString(" "), detail, "", ""
        )
        store(list + added)
        // The coordinate call answers later, and the entry equal to added is then replaced by a
        // copy with the coordinates. If that entry was deleted in the meantime nothing matches,
        // and a failed call changes nothing.
        api.getCoordinate(found.roadAddress).fetch({ response ->
            response.data?.let { at -> store(stored().map { if (it == added) it.copy(latitude = at.latitude, longitude = at.longitude) else it }) }
        }, {})
    }

    fun deleteAddress(address: MyAddress) = store(stored().filter { it.columnId != address.columnId })

    /** Makes the address the order session's delivery address. */
    fun selectAddress(address: MyAddress) {
        session.currentOrder().myAddress = address
    }

    private companion object {
        const val STEP_ADDRESS = 0
        const val STEP_LOCATION = 1
        const val KEY = "addresses"
        val ADDRESSES = object : TypeToken<List<MyAddress>>() {}.type
    }
}
