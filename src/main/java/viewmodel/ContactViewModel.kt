/*
 * Holds one-shot events passed between the gift screens and the phone book, plus the receiver row
 * that a picked contact belongs to.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.belreren.bhc.domain.model.SelectedPerson

/**
 * The gift screens' phone book: checkPermission asks for it to be opened (for the receiver row at
 * receiverPosition); selectedPerson is the contact picked there.
 */
class ContactViewModel : ViewModel() {

    enum class PermissionMode { PhoneBook }

    /**
     * Being one-shot, a screen rebuilt later does not ask again.
     */
    @JvmField
    val checkPermission = OneShotLiveData<PermissionMode>()

    var receiverPosition = 0

    @JvmField
    val selectedPerson = OneShotLiveData<SelectedPerson>()
}
