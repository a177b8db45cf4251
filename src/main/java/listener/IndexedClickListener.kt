package listener

import android.view.View

/** Click listener with one case per use. */
class IndexedClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // CustomActivityToolbar.setOnClickAction: run the given action
            13 -> (target as Function0<*>).invoke()
        }
    }
}
