package util

import android.os.Bundle
import com.belreren.bhc.GlobalApplication
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics. The manifest turns collection off (firebase_analytics_collection_enabled),
 * so events stay on the device until collection is turned on.
 */
object AnalyticsHelper {
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(GlobalApplication.getInstance()) }

    /** Reports that the screen was shown. */
    fun logScreenView(screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        })
    }
}
