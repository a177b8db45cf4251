/*
 * Robolectric tests, run under AppTestRunner, of the application's start-up, its Firebase
 * messaging service and the main screen's alert dialog. Each test gets a fresh application, so
 * notification channels, stored push data and the Koin container start anew.
 */
package com.belreren.bhc

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** GlobalApplication's start-up, the push service and the dialogs the screens show. */
@RunWith(AppTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)

    @Test
    fun startUpMakesTheNotificationChannelsAndTheNetworkClient() {
        // Both channels must exist, named from string resources, as soon as the application has
        // started.
        assertEquals(app.getString(R.string.default_notification), notifications.getNotificationChannel("notificationDefaultChannelId").name)
        assertEquals(app.getString(R.string.emergency_notification), notifications.getNotificationChannel("notificationEmergencyNoticeChannelId").name)
        // The Retrofit in Koin's container must point at apiBaseUrl().
        assertEquals(apiBaseUrl(), GlobalContext.get().get<Retrofit>().baseUrl().toString())
    }

    @Test
    fun pushTokenIsKeptForThePage() {
        // The new token must end up in UserInfoDataPool.
        Robolectric.setupService(FirebaseInstanceIDService::class.java).onNewToken("fcm-1")
        assertEquals("fcm-1", UserInfoDataPool.pushToken)
    }

    @Test
    fun pushShowsANotificationWhoseTapOpensItsLinkAndKeepsTheLink() {
        val service = Robolectric.setupService(FirebaseInstanceIDService::class.java)
        val link = "https://app.shop.example/event/3"
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("title" to "Sale", "body" to "Today only", "link" to link)).build())
        // A message with no body and an empty link must still post a notification.
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("title" to "Hello", "link" to "")).build())
        val posted = shadowOf(notifications).allNotifications.associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf("Sale", "Hello"), posted.keys)
        assertEquals("Today only", posted["Sale"]!!.extras.getString(Notification.EXTRA_TEXT))
        // The kept list holds only the non-empty link, stored as a JSON array.
        assertEquals("[\"$link\"]", app.getSharedPreferences("PushData", Context.MODE_PRIVATE).getString("messages", null))
        // The notification's PendingIntent opens MainActivity, and starting main with that intent
        // must load the link in its web view.
        val tap = shadowOf(posted["Sale"]!!.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(link, shadowOf(startMain(tap).webView).lastLoadedUrl)
    }

    @Test
    fun aPushWithAnImageCanBeSerialized() {
        // The entity is written and read back through Java serialization; the image entry must
        // come back as a Uri.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(RemoteMessageEntity(null, mapOf("image" to "https://files.example/a.png"))) }
        val copy = ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as RemoteMessageEntity
        assertEquals(Uri.parse("https://files.example/a.png"), copy.image)
    }

    @Test
    fun alertDialogHasOneButtonWithTheDefaultLabelAndCanBeClosed() {
        val main = startMain()
        var cancelled = false
        // Null labels must give the default positive label and hide the left button; the last
        // argument runs on cancel.
        main.showAlertDialog("Note", null, null) { cancelled = true }
        // Runs queued main-looper work so the dialog is showing before it is looked up.
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.default_alert_dialog_positive_button), dialog.findViewById<TextView>(R.id.btnRight).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnLeft).visibility)
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(cancelled && !dialog.isShowing)
    }
}
