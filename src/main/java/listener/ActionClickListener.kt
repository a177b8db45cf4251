package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.KakaoAddressSearchActivity

/** Click listener with one case per use. */
class ActionClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // KakaoAddressSearchActivity: retry the postcode page after a load error
            5 -> (target as KakaoAddressSearchActivity).webView.reload()
        }
    }
}
