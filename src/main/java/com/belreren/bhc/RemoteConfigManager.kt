/*
 * Holds one shared FirebaseRemoteConfig wrapper, created lazily through getInstance. init must run
 * before fetch, activate or getString, because those use lateinit fields and throw if init has not
 * run. fetch downloads values, but getString sees them only after activate. Until then it returns
 * the defaults loaded from R.xml.remote_config_defaults.
 */
package com.belreren.bhc

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigManager {

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var remoteConfigSettings: FirebaseRemoteConfigSettings

    fun init() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // 60 * 10 gives a 600-second minimum between fetches that actually reach the server.
        remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds((60 * 10).toLong()).build()
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun fetch() {
        remoteConfig.fetch()
    }

    fun activate(
        activity: Activity,
        onCompleteListener: OnCompleteListener<Boolean>
    ) {
        // Tying the listener to the activity means the Tasks API removes it when that activity
        // stops.
        remoteConfig.activate().addOnCompleteListener(activity, onCompleteListener)
    }

    fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    companion object {
        private var instance: RemoteConfigManager? = null

        fun getInstance(): RemoteConfigManager {
            // The second null check inside the lock stops two threads from each creating their own
            // instance.
            return instance ?: synchronized(this) {
                instance ?: RemoteConfigManager().also { instance = it }
            }
        }
    }
}
