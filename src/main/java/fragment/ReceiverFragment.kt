package fragment

import androidx.fragment.app.Fragment

/** The receiver editor of GiftToFriendActivity, added hidden. */
class ReceiverFragment : Fragment()
