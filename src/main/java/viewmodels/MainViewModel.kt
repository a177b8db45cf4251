/*
 * Reuses NoticeViewModel's loading, exposes its status under another name, and adds an event
 * carrying the first notice of each loaded list.
 */
package viewmodels

import androidx.lifecycle.MediatorLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.domain.model.Notice
import viewmodel.NoticeViewModel

/**
 * The main screen's notice, loaded as the notice board is: state of its loading, message (the
 * server's word when it reports a failure) and event (the newest notice, to be shown).
 */
class MainViewModel(api: ApiService) : NoticeViewModel(api) {

    @JvmField
    val state = status

    /**
     * Fires only while event is observed; an empty list leaves it unchanged.
     */
    @JvmField
    val event = MediatorLiveData<Notice>().apply { addSource(notices) { it.firstOrNull()?.let { newest -> value = newest } } }

    fun loadMainNotice() = loadNotices()
}
