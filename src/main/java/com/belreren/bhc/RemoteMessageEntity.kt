/*
 * Builds a Serializable summary of an FCM message. For each field, a non-empty value from the data
 * map wins, and the notification's value is the fallback. For example, data title "" with
 * notification title "Hi" gives "Hi".
 */
package com.belreren.bhc

import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import java.io.Serializable

class RemoteMessageEntity(notification: RemoteMessage.Notification?, data: Map<String, String>) : Serializable {

    val title: String? = data["title"]
        .takeUnless { it.isNullOrEmpty() } ?: notification?.title

    val content: String? = data["body"]
        .takeUnless { it.isNullOrEmpty() } ?: notification?.body

    // Kept as text, since Uri is not Serializable.
    private val imageUrl: String? = data["image"]
        .takeUnless { it.isNullOrEmpty() } ?: notification?.imageUrl?.toString()

    /**
     * Parses the stored text again on every access, and is null when no image is present.
     */
    val image: Uri? get() = imageUrl?.let { Uri.parse(it) }

    /**
     * Unlike the other fields, url has no notification fallback and keeps an empty string as it
     * is.
     */
    val url: String? = data["url"]

    val link: String? = data["link"]
        .takeUnless { it.isNullOrEmpty() } ?: notification?.link?.toString()
}
