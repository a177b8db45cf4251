package prefs

import android.content.Context
import android.content.SharedPreferences
import com.belreren.bhc.util.preferences
import com.belreren.bhc.util.save

/**
 * The app's settings in the preferences file "commonPreferences".
 */
class CommonPref(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.preferences("commonPreferences")

    /** The terms were agreed to; SplashActivity and PermissionActivity then skip the terms screen. */
    var agreeTermsState: Boolean
        get() = preferences.getBoolean("agreeTermsState", false)
        set(value) = preferences.save { putBoolean("agreeTermsState", value) }

    var isEmergency: Boolean
        get() = preferences.getBoolean("isEmergency", false)
        set(value) = preferences.save { putBoolean("isEmergency", value) }

    var emergencyTitle: String
        get() = preferences.getString("emergencyTitle", "").orEmpty()
        set(value) = preferences.save { putString("emergencyTitle", value) }

    var emergencyMessage: String
        get() = preferences.getString("emergencyMessage", "").orEmpty()
        set(value) = preferences.save { putString("emergencyMessage", value) }
}
