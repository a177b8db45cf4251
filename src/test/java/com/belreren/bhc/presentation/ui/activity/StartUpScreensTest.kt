/*
 * Checks the start-up chain: splash, permission screen, terms and login. The route depends on the
 * isFirst and agreeTermsState flags in commonPreferences. store() writes them synchronously before
 * a screen opens, and later asserts read them back to see what a screen saved. The splash waits
 * three seconds on the clock moved by idle(), and login answers its page through the web view
 * bridge.
 */
package com.belreren.bhc.presentation.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.ServerTokenDataPool
import com.belreren.bhc.idle
import com.belreren.bhc.lastAnswer
import com.belreren.bhc.webView
import config.WebUrls
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class StartUpScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The splash reads its route from these flags, and the permission screen writes isFirst false.
     */
    private val preferences = app.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE)

    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_NUMBERS
    )

    private fun <T : Activity> start(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    /**
     * The class of the next started activity, or null when none was started.
     */
    private fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * commit() writes at once, so the next screen already sees the flags.
     */
    private fun store(isFirst: Boolean, agreed: Boolean) =
        preferences.edit().putBoolean("isFirst", isFirst).putBoolean("agreeTermsState", agreed).commit()

    @Test
    fun theSplashShowsForThreeSecondsThenOpensTheNextScreen() {
        // created only, so that no frame moves the clock on
        val first = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // The splash view is set at create.
        assertEquals(1, first.findViewById<ViewGroup>(android.R.id.content).childCount)
        // At 2999 ms nothing has started, and one more millisecond starts the next screen, so the
        // wait is exactly 3000 ms.
        idle(2999)
        assertNull(first.started())
        idle(1)
        // With no flags stored, the splash goes to the permission screen and closes itself.
        assertEquals(PermissionActivity::class.java.name, first.started())
        assertTrue(first.isFinishing)

        // After the first run, an agreed user goes to MainActivity and one who has not agreed goes
        // to the terms.
        store(isFirst = false, agreed = true)
        val agreed = start(SplashActivity::class.java)
        idle(3000)
        assertEquals(MainActivity::class.java.name, agreed.started())

        store(isFirst = false, agreed = false)
        val notAgreed = start(SplashActivity::class.java)
        idle(3000)
        assertEquals(AgreeTermsActivity::class.java.name, notAgreed.started())
    }

    @Test
    fun okAsksForTheFivePermissionsAndAnyAnswerMovesOn() {
        // Nothing starts until OK is pressed.
        val activity = start(PermissionActivity::class.java)
        assertNull(activity.started())
        activity.findViewById<View>(R.id.ok_btn).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(permissions, request.requestedPermissions)

        // Answering -1 (denied) for all five still moves on to the terms, and isFirst becomes
        // false.
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(5) { -1 })
        assertEquals(AgreeTermsActivity::class.java.name, activity.started())
        assertTrue(activity.isFinishing)
        assertFalse(preferences.getBoolean("isFirst", true))

        store(isFirst = true, agreed = true)
        val agreed = start(PermissionActivity::class.java)
        // IntArray(5) holds zeros, that is granted. With the terms agreed, this leads to
        // MainActivity.
        agreed.onRequestPermissionsResult(request.requestCode, permissions, IntArray(5))
        assertEquals(MainActivity::class.java.name, agreed.started())
        assertFalse(preferences.getBoolean("isFirst", true))
    }

    @Test
    fun withEveryPermissionGrantedThePermissionScreenGoesStraightOnToTheTerms() {
        // With all five already granted, the screen skips asking and moves on at once.
        shadowOf(app).grantPermissions(*permissions)
        val activity = start(PermissionActivity::class.java)
        assertEquals(AgreeTermsActivity::class.java.name, activity.started())
        assertTrue(activity.isFinishing)
        assertFalse(preferences.getBoolean("isFirst", true))
    }

    @Test
    fun theTermsButtonsOpenLoginAndTheTitledPages() {
        val activity = start(AgreeTermsActivity::class.java)
        // Back is ignored on the terms screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Clicks a button and returns the title and URL of the WebViewActivity it started.
        val page = { id: Int ->
            activity.findViewById<View>(id).performClick()
            shadowOf(activity).nextStartedActivity.run {
                assertEquals(WebViewActivity::class.java.name, component!!.className)
                getStringExtra("appbarTitle") to getStringExtra("webViewUrl")
            }
        }
        assertEquals("서비스 이용약관" to "https://terms.example/terms/app_nomakertingVersion/termsOfService.html",
            page(R.id.terms_of_service_button))
        assertEquals("개인정보 수집·이용 동의" to "https://terms.example/terms/app_nomakertingVersion/privacyPolicy.html",
            page(R.id.privacy_policy_button))
        assertEquals(app.getString(R.string.marketing_settings) to WebUrls.MARKETING_URL, page(R.id.marketing_button))
        assertFalse(activity.isFinishing)

        // Pass goes to login and closes the terms.
        activity.findViewById<View>(R.id.pass_button).performClick()
        assertEquals(LoginActivity::class.java.name, activity.started())
        assertTrue(activity.isFinishing)

        val confirming = start(AgreeTermsActivity::class.java)
        confirming.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(LoginActivity::class.java.name, confirming.started())
        assertTrue(confirming.isFinishing)
    }

    @Test
    fun confirmIsKeptSoTheNextSplashOpensMainWhilePassShowsTheTermsAgain() {
        preferences.edit().putBoolean("isFirst", false).commit()
        // Runs one terms button and then a fresh splash, returning the screen the splash opens.
        val splashAfter = { button: Int ->
            val terms = start(AgreeTermsActivity::class.java)
            terms.findViewById<View>(button).performClick()
            assertEquals(LoginActivity::class.java.name, terms.started())
            val splash = start(SplashActivity::class.java)
            idle(3000)
            splash.started()
        }
        // Pass stores no agreement, so the splash shows the terms again. Confirm stores it, so the
        // next splash goes to MainActivity.
        assertEquals(AgreeTermsActivity::class.java.name, splashAfter(R.id.pass_button))
        assertEquals(MainActivity::class.java.name, splashAfter(R.id.confirm_button))
    }

    @Test
    fun loginLoadsTheLoginPageWhoseTokenLogsInAnswersItsCallbackAndCloses() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertEquals(WebUrls.LOGIN_URL, shadowOf(login.get().webView).lastLoadedUrl)
        // The page's token JSON names the token and the callback, and the bridge answers the
        // callback with the token.
        login.get().webView.bridge.setToken("""{"token":"t-1","callback":"onLogin"}""")
        assertEquals(listOf("onLogin", "t-1"), login.get().webView.lastAnswer())
        assertTrue(session.isLoggedIn())
        assertTrue(login.get().isFinishing)
        // Destroying the activity and clearing the token keep the login from leaking into other
        // tests.
        login.destroy()
        ServerTokenDataPool.serverToken = null
    }
}
