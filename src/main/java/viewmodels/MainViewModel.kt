package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.NOTICE_BOARD_CODE
import com.belreren.bhc.domain.model.Notice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import viewmodel.NoticeViewModel.Status

/**
 * The main screen's notice: state of its loading, message (the server's word when it reports a
 * failure) and event (the newest notice, to be shown).
 */
class MainViewModel(private val api: ApiService) : ViewModel() {

    @JvmField
    val state = MutableLiveData<Status>()

    @JvmField
    val message = MutableLiveData<String>()

    @JvmField
    val event = MutableLiveData<Notice>()

    private val disposables = CompositeDisposable()

    fun loadMainNotice() {
        state.value = Status.LOADING
        disposables.add(
            api.getBoardList(NOTICE_BOARD_CODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.status) {
                        response.data.firstOrNull()?.let { event.value = Notice(it.registerDateTime, it.boardId, it.title) }
                        state.value = Status.DONE
                    } else {
                        message.value = response.message
                        state.value = Status.ERROR
                    }
                }, { state.value = Status.ERROR })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
