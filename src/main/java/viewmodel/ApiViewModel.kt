/*
 * Base for view models that call the API: fetch subscribes a Single on the IO scheduler, delivers
 * its result on the main thread, and tracks the subscription until onCleared.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A view model that calls the API server: a call runs on the IO threads, answers on the main
 * thread, and is dropped when the view model is cleared.
 */
abstract class ApiViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    protected fun <T : Any> Single<T>.fetch(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        )
    }

    override fun onCleared() {
        // clear() disposes pending calls, so their callbacks never reach a cleared view model.
        disposables.clear()
    }
}
