package listener

import android.widget.TextView
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.WebViewActivity

/** WebViewActivity's tasks, one case per use. */
class ActivityRunnable(private val id: Int, private val activity: WebViewActivity) : Runnable {
    override fun run() {
        when (id) {
            // the page's title from "appbarTitle"
            0 -> activity.findViewById<TextView>(R.id.title_tv).text = activity.appbarTitle
        }
    }
}
