package o3

import android.app.Activity
import android.view.View

/** Click listener with one case per use. */
class c_2(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // OrderWebViewActivity's back button
            10 -> (target as Activity).finish()
        }
    }
}
