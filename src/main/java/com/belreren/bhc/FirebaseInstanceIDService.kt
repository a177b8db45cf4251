/*
 * Handles Firebase Cloud Messaging events: a new push token is stored in UserInfoDataPool, and
 * each incoming message becomes a system notification. sendNotification builds an intent that
 * opens MainActivity with a push flag and the message link, and saves a non-empty link through
 * savePushData. It can also load an absolute image URI into the notification. On Android 8.0 and
 * later it makes sure the channel exists, then posts the notification. One time-based number
 * serves as both the PendingIntent request code and the notification id.
 */
package com.belreren.bhc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseInstanceIDService : FirebaseMessagingService() {
    private val TAG = FirebaseInstanceIDService::class.java.simpleName

    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)
        UserInfoDataPool.pushToken = pushToken
        Log.e(TAG, "onNewToken : $pushToken")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e(TAG, "onMessageReceived $remoteMessage")
        sendNotification(RemoteMessageEntity(remoteMessage.notification, remoteMessage.data))
    }

    private fun sendNotification(entity: RemoteMessageEntity) {
        Log.e(TAG, "imageUrl : ${entity.image}")
        Log.e(TAG, "link : ${entity.link}")
        // Current time in milliseconds, reduced modulo Int.MAX_VALUE so it fits an Int. For
        // example, 4,294,967,300 ms gives 4,294,967,300 − 2 × 2,147,483,647 = 6. A distinct number
        // per message keeps earlier notifications and their pending intents from being replaced.
        val requestID = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        val contentIntent = Intent(this, MainActivity::class.java)
        contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        contentIntent.putExtra(KEY_PUSH_START, true)
        contentIntent.putExtra(KEY_PUSH_DATA_URL, entity.link)
        entity.link?.let {
            if (it.isNotEmpty()) {
                savePushData(this, it)
            }
        }
        // FLAG_ONE_SHOT lets the pending intent fire once, and FLAG_IMMUTABLE keeps its extras
        // from being changed by whoever sends it.
        val intent = PendingIntent.getActivity(this, requestID, contentIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        Log.e(TAG, "푸시 전 Intent 데이터: ${contentIntent.getStringExtra(KEY_PUSH_DATA_URL)}")

        val channelId = getString(R.string.app_name)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(entity.title)
            .setContentText(entity.content)
            .setStyle(NotificationCompat.BigTextStyle()
                .setBigContentTitle(entity.title)
                .bigText(entity.content))
            .setAutoCancel(true)
            .setSound(soundUri)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(intent)
        var imageTarget: FutureTarget<Bitmap>? = null
        entity.image?.let {
            // Only URIs with a scheme are loaded; a relative URI yields null and the notification
            // goes out without an image.
            val image: Uri? = if (it.isAbsolute) {
                it
            } else {
                null
            }
            image?.let { uri ->
                try {
                    // submit().get() blocks until Glide returns the bitmap, which is allowed
                    // because FCM calls onMessageReceived off the main thread. The target is kept
                    // so it can be cleared after posting. On any failure the notification keeps
                    // its big-text style and has no large icon.
                    val bitmap = Glide.with(this).asBitmap().load(uri).submit().also { imageTarget = it }.get()
                    notificationBuilder.setLargeIcon(bitmap)
                    // The picture style replaces the big-text style set on the builder above.
                    notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                } catch (exception: Exception) {
                    Log.e(TAG, "image uri Exception : $uri")
                }
            }
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android 8.0(API 26) 이상에서는 알림시 NotificationChannel 이 필요
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notificationManager.notify(requestID, notificationBuilder.build())
        // The bitmap goes back to Glide once the notification holds its copy.
        imageTarget?.let { Glide.with(this).clear(it) }

    }
}
