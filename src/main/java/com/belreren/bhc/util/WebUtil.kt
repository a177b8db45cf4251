/*
 * Builds a user-agent string: a fixed Chrome mobile token, then semicolon-separated app version,
 * SDK level and device model fields.
 */
package com.belreren.bhc.util

import android.os.Build

fun getUserAgent(): String {
    val chromeMobile = "Chrome/56.0.0.0 Mobile"
    val additionalInfo =
        "appversion/2.0.6;osversion/${Build.VERSION.SDK_INT};devicemodel/${Build.MODEL};os/Android;CNDF/BHC"

    return "$chromeMobile;$additionalInfo"

}
