package listener

import android.view.View
import com.belreren.bhc.presentation.ui.activity.GiftToFriendActivity
import com.belreren.bhc.presentation.ui.activity.GiftToMeActivity

/** Click listener with one case per use. */
class BackClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            3 -> (target as GiftToFriendActivity).onClickBackBtn(view)
            4 -> (target as GiftToMeActivity).onClickBackBtn(view)
        }
    }
}
