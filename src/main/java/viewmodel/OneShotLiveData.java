/*
 * Wraps each observer so that it runs only while the pending flag is set; setValue raises that
 * flag.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData whose value is delivered once, when it is set: an observer that comes later (a
 * screen rebuilt after a turn of the phone) does not get it again.
 */
public class OneShotLiveData<T> extends MutableLiveData<T> {
    /**
     * There is one flag for all observers: the first one to receive a value clears it, so the
     * others registered at that time miss that value.
     */
    private boolean pending;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending) {
                pending = false;
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending = true;
        super.setValue(value);
    }
}
