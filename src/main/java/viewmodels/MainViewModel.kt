package viewmodels

import viewmodel.ApiViewModel
import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.NOTICE_BOARD_CODE
import com.belreren.bhc.domain.model.Notice
import viewmodel.NoticeViewModel.Status

/**
 * The main screen's notice: state of its loading, message (the server's word when it reports a
 * failure) and event (the newest notice, to be shown).
 */
class MainViewModel(private val api: ApiService) : ApiViewModel() {

    @JvmField
    val state = MutableLiveData<Status>()

    @JvmField
    val message = MutableLiveData<String>()

    @JvmField
    val event = MutableLiveData<Notice>()

    fun loadMainNotice() {
        state.value = Status.LOADING
        api.getBoardList(NOTICE_BOARD_CODE).fetch({ response ->
            if (response.status) {
                response.data.firstOrNull()?.let { event.value = Notice(it.registerDateTime, it.boardId, it.title) }
                state.value = Status.DONE
            } else {
                message.value = response.message
                state.value = Status.ERROR
            }
        }, { state.value = Status.ERROR })
    }
}
