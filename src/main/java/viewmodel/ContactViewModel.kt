package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The gift screens' phone book: checkPermission asks for it to be opened. */
class ContactViewModel : ViewModel() {

    enum class PermissionMode { PhoneBook }

    @JvmField
    val checkPermission = MutableLiveData<PermissionMode>()
}
