/*
 * Keeps whether push notifications are allowed in a private SharedPreferences file, exposed as one
 * Boolean property.
 */
package com.belreren.bhc

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * 알림 허용 여부 설정 정보
 */
class PushAgreeInfoPref(context: Context) {
    private val TAG = "PushAgreeInfoPref"

    private val PREF_KEY_PUSH_AGREE = "PREF_KEY_PUSH_AGREE" // 알림 여부 기능 Prefs KEY

    private val preferences: SharedPreferences = context.getSharedPreferences("PushAgreeInfoPref", Context.MODE_PRIVATE)

    /**
     * Reads default to true when nothing is saved; the setter uses edit without commit, so the
     * write is applied asynchronously.
     */
    var pushAgree: Boolean
        get() {return preferences.getBoolean(PREF_KEY_PUSH_AGREE, true)}
        set(value) = preferences.edit {
            putBoolean(PREF_KEY_PUSH_AGREE, value)
        }
}
