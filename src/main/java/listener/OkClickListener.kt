package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity
import com.belreren.bhc.presentation.ui.activity.GiftToMeActivity

/** Click listener with one case per use. */
class OkClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            2 -> (target as GiftToFriendActivity).onClickOkBtn(view)
            3 -> (target as GiftToMeActivity).onClickOkBtn(view)
        }
    }
}
