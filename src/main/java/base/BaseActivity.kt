/*
 * Common activity base: it reports a screen view on every resume, returns from other screens
 * included, and shows a failure dialog carrying a numeric fail code.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import com.belreren.bhc.R
import dialog.AlertDialogs
import util.AnalyticsHelper

/**
 * The screens' base: each time a screen shows, its screenName is reported to Firebase Analytics.
 */
open class BaseActivity : AppCompatActivity() {

    /** The name reported for this screen; tag() unless a screen names itself. */
    open val screenName: String
        get() = tag()

    open fun tag(): String = javaClass.simpleName

    override fun onResume() {
        super.onResume()
        // The screen name and the class name go separately; subclasses change only the first, by
        // overriding screenName or tag.
        AnalyticsHelper.logScreenView(screenName, javaClass.simpleName)
    }

    /** Tells the user that a request failed, with the server's or the network's fail code. */
    fun handleFailCode(failCode: Int) {
        AlertDialogs(this, getString(R.string.fail_code_message, failCode)).show()
    }
}
