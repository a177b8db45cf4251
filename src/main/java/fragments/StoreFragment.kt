package fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.belreren.bhc.R

/**
 * The main screen's store tab (its arguments hold the FromWhere under "FromWhereKey"): content is
 * its search box, set once the view is made.
 */
class StoreFragment : Fragment() {

    lateinit var content: Content

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Content(inflater.context).also { content = it }

    /** The store search box; reset() empties it. */
    class Content(context: Context) : AppCompatEditText(context) {
        init {
            setHint(R.string.store_search_hint)
        }

        fun reset() {
            text?.clear()
        }
    }
}
