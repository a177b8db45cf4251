package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.WebViewActivity

/** WebViewActivity's clicks, one case per use. */
class ViewClickListener(private val activity: WebViewActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            // the error view's refresh button
            4 -> activity.loadWebView()
        }
    }
}
