/*
 * Reads the device's Settings.Secure ANDROID_ID through the application's content resolver, as a
 * function object.
 */
package com.belreren.bhc

import android.provider.Settings

object AndroidIdProvider: () -> String? {
    override fun invoke(): String? {
        val cr = GlobalApplication.getInstance().applicationContext.contentResolver
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
    }
}
