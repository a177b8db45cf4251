package util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import java.util.regex.Pattern

object Phone {
    /** A Korean mobile number, with or without hyphens: 010-1234-5678, 0111234567. */
    @JvmField
    val PATTERN: Pattern = Pattern.compile("^01[016789]-?\\d{3,4}-?\\d{4}$")

    object Device {
        /**
         * This device's number in domestic form ("+821012345678" and "821012345678" give
         * "01012345678"); "" without READ_PHONE_NUMBERS or when the SIM has none.
         */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getMyPhoneNumber(context: Context): String {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) return ""
            val number = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number ?: return ""
            return when {
                number.startsWith("+82") -> number.replaceFirst("+82", "0")
                number.startsWith("82") -> number.replaceFirst("82", "0")
                else -> number
            }
        }
    }
}
