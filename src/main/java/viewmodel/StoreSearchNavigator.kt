/*
 * Starts a store-search activity from whichever activity attached last, tagging the intent with
 * the order mode under FROM_WHERE_INFO_KEY.
 */
package viewmodel

import android.app.Activity
import android.content.Intent
import constant.FROM_WHERE_INFO_KEY
import constant.FromWhere
import java.lang.ref.WeakReference

/** Opens a store search from the screen attached last, telling it which order mode it serves. */
class StoreSearchNavigator(private val fromWhere: FromWhere) {

    /**
     * Held weakly so that it does not keep a destroyed activity alive; with none attached, or one
     * already collected, openStoreSearch does nothing.
     */
    private var activity = WeakReference<Activity>(null)

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun openStoreSearch(search: Class<out Activity>) {
        activity.get()?.run { startActivity(Intent(this, search).putExtra(FROM_WHERE_INFO_KEY, fromWhere)) }
    }
}
