// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. There is no Remote Config server: a fetch reads the properties file that the system property
// "bhc.remoteconfig.file" names, and activating applies its values over the defaults the app sets.
// With the property unset, a fetch fails and activating changes nothing.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.IOException
import java.util.Properties

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = mutableMapOf<String, String>()
    private val activated = Properties()
    private var fetched: Properties? = null
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads a <defaultsMap> of <entry><key/><value/></entry> from the given XML resource.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /**
     * Each fetch rereads the file whatever minimumFetchIntervalInSeconds the stored settings hold,
     * unlike Firebase, which serves cached values until that interval has passed.
     */
    fun fetch(): Task<Void?> {
        val source = System.getProperty(SOURCE_PROPERTY)
            ?: return Tasks.forException(IllegalStateException("no Remote Config source ($SOURCE_PROPERTY) to fetch from"))
        return try {
            fetched = Properties().apply { File(source).reader().use { load(it) } }
            Tasks.forResult(null)
        } catch (e: IOException) {
            Tasks.forException(e)
        }
    }

    /**
     * Applies what the last fetch read; true when there was something to apply.
     */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        activated.putAll(values)
        fetched = null
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = activated.getProperty(key) ?: defaults[key] ?: ""

    companion object {
        private const val SOURCE_PROPERTY = "bhc.remoteconfig.file"
        // One per application (FirebaseApps of one name are equal, so they make no key).
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = synchronized(this) {
            val context = FirebaseApp.getInstance().applicationContext
            instance?.takeIf { it.context === context } ?: FirebaseRemoteConfig(context).also { instance = it }
        }
    }
}
