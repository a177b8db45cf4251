package base

import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class BaseActivityTest {
    @Test
    fun aFailCodeIsShownToTheUser() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        activity.handleFailCode(500)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text.toString()
        assertEquals(activity.getString(R.string.fail_code_message, 500), message)
        assertEquals("BaseActivity", activity.screenName)
    }
}
