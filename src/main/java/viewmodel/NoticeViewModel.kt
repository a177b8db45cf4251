/*
 * Loads the notice board on each loadNotices call and reports progress through status, filling
 * notices or message to match the outcome; MainViewModel extends it.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.NOTICE_BOARD_CODE
import com.belreren.bhc.domain.model.Notice

/** The notices, loaded from the API server. */
open class NoticeViewModel(private val api: ApiService) : ApiViewModel() {

    enum class Status { LOADING, DONE, ERROR }

    @JvmField
    val notices = MutableLiveData<List<Notice>>()

    @JvmField
    val status = MutableLiveData<Status>()

    /** The server's word when it reports a failure. */
    @JvmField
    val message = MutableLiveData<String>()

    /**
     * Loads the notice board: status goes LOADING, then DONE with notices set, or ERROR when the
     * server cannot be reached, answers an HTTP error or reports a failure.
     */
    fun loadNotices() {
        status.value = Status.LOADING
        api.getBoardList(NOTICE_BOARD_CODE).fetch({ response ->
            if (response.status) {
                // Only the register time, id and title of each board entry are kept.
                notices.value = response.data.map { Notice(it.registerDateTime, it.boardId, it.title) }
                status.value = Status.DONE
            } else {
                // Set before status, so an observer of ERROR can read it. A thrown error leaves
                // message unchanged, and on any failure notices keep their last value.
                message.value = response.message
                status.value = Status.ERROR
            }
        }, { status.value = Status.ERROR })
    }
}
