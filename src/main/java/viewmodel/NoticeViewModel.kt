package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.NOTICE_BOARD_CODE
import com.belreren.bhc.domain.model.Notice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The notices, loaded from the API server. */
class NoticeViewModel(private val api: ApiService) : ViewModel() {

    enum class Status { LOADING, DONE, ERROR }

    @JvmField
    val notices = MutableLiveData<List<Notice>>()

    @JvmField
    val status = MutableLiveData<Status>()

    private val disposables = CompositeDisposable()

    /**
     * Loads the notice board: status goes LOADING, then DONE with notices set, or ERROR when the
     * server cannot be reached, answers an HTTP error or reports a failure.
     */
    fun loadNotices() {
        status.value = Status.LOADING
        disposables.add(
            api.getBoardList(NOTICE_BOARD_CODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.status) {
                        notices.value = response.data.map { Notice(it.registerDateTime, it.boardId, it.title) }
                        status.value = Status.DONE
                    } else {
                        status.value = Status.ERROR
                    }
                }, { status.value = Status.ERROR })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
