/*
 * Checks how MyFirebaseMessagingService handles push data, and how NoticeDialogActivity shows and
 * clears an emergency notice. Each push builds a fresh service and hands it a RemoteMessage whose
 * data map holds pushCommand, title and message. Assertions then read the commonPreferences file
 * and the notifications the shadow NotificationManager recorded. An EMERGENCY push is stored under
 * isEmergency, emergencyTitle and emergencyMessage, and the dialog reads its text from the same
 * keys, so those keys link the service and the dialog.
 */
package com.belreren.bhc.presentation.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.widget.TextView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.GlobalApplication
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.NoticeDialogActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(AppTestRunner::class)
class EmergencyNoticeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = app.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE)
    /**
     * A getter rather than a stored list, so each read sees the notifications posted up to that
     * moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * The builder needs a destination string; the tests vary only the data map.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("bhc@fcm.googleapis.com").setData(mapOf(*data)).build())

    private val Notification.title get() = extras.getString(Notification.EXTRA_TITLE)

    @Test
    fun anEmergencyIsStoredAndPostedWhenNoNoticeShows() {
        push("pushCommand" to "EMERGENCY", "title" to "점검 안내", "message" to "오늘 밤 점검합니다")
        assertTrue(preferences.getBoolean("isEmergency", false))
        assertEquals("점검 안내", preferences.getString("emergencyTitle", null))
        assertEquals("오늘 밤 점검합니다", preferences.getString("emergencyMessage", null))
        val notification = notifications.single()
        assertEquals("notificationEmergencyNoticeChannelId", notification.channelId)
        assertEquals("점검 안내", notification.title)
    }

    @Test
    fun anEmergencyReplacesTheShowingNotice() {
        // With a notice already on screen, the emergency takes the other branch. The showing
        // activity finishes and a new NoticeDialogActivity is started, so no notification is
        // posted.
        val showing = Robolectric.buildActivity(NoticeDialogActivity::class.java).setup().get()
        push("pushCommand" to "EMERGENCY", "title" to "새 공지", "message" to "내용")
        assertTrue(showing.isFinishing)
        assertEquals(NoticeDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(notifications.isEmpty())
        assertEquals("새 공지", preferences.getString("emergencyTitle", null))
    }

    @Test
    fun aNotificationIsPostedAndAnEmptyPushDoesNothing() {
        // A push with no data and one with an unknown command must both leave preferences and
        // notifications untouched.
        push()
        push("pushCommand" to "OTHER", "title" to "제목", "message" to "내용")
        assertTrue(notifications.isEmpty())
        assertFalse(preferences.contains("isEmergency"))

        push("pushCommand" to "NOTIFICATION", "title" to "할인 쿠폰", "message" to "지금 받으세요")
        val notification = notifications.single()
        assertEquals("notificationDefaultChannelId", notification.channelId)
        assertEquals("할인 쿠폰", notification.title)
    }

    @Test
    fun theNoticeDialogShowsTheStoredNoticeAndCancelClearsIt() {
        // commit writes synchronously, so the values are stored before the activity reads them
        // during setup.
        preferences.edit().putBoolean("isEmergency", true).putString("emergencyTitle", "점검 안내")
            .putString("emergencyMessage", "오늘 밤 점검합니다").commit()
        val activity = Robolectric.buildActivity(NoticeDialogActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("점검 안내", dialog.findViewById<TextView>(R.id.emergency_title_tv).text.toString())
        assertEquals("오늘 밤 점검합니다", dialog.findViewById<TextView>(R.id.emergency_message_tv).text.toString())
        assertTrue(GlobalApplication.getInstance().isDialogShowing)

        // Cancel resets the stored notice (isEmergency false, title empty), dismisses the dialog,
        // finishes the activity and clears the application's reference to it.
        dialog.findViewById<View>(R.id.emergency_cancel_btn).performClick()
        assertFalse(preferences.getBoolean("isEmergency", true))
        assertEquals("", preferences.getString("emergencyTitle", null))
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
        assertNull(GlobalApplication.getInstance().noticeDialogActivity)
    }

    @Test
    fun onAndroid8TheTranslucentNoticeLeavesTheOrientationAlone() {
        val activity = Robolectric.buildActivity(NoticeDialogActivity::class.java).setup().get()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to 26 only around the setter and restored in finally, so later code
        // sees the real level. At 26 the portrait request is dropped and the orientation stays
        // unspecified; at the real level the same request is kept.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 26)
        try {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
