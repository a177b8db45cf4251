/*
 * Tracks foreground state from start and stop events; the flag changes only once this is
 * registered with a lifecycle owner, and other events leave it as it is.
 */
package app

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the whole process: isForeground is true while any of the app's screens is started.
 */
class AppLifecycleObserver(val application: Application) : LifecycleEventObserver {
    var isForeground = false
        private set

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> isForeground = true
            Lifecycle.Event.ON_STOP -> isForeground = false
            else -> Unit
        }
    }
}
