package util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.belreren.bhc.R

object NotificationUtil {
    /**
     * Posts a notification on the given channel; tapping it starts intent. Each call posts a new
     * notification (its id is the time of the call).
     */
    @JvmStatic
    fun showNotification(context: Context, intent: Intent, title: String, message: String, channelId: String) {
        val id = System.currentTimeMillis().toInt()
        val contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
