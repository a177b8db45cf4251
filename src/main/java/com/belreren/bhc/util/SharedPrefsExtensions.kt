/*
 * Extension helpers for getting SharedPreferences and editing them through a lambda that runs on
 * the Editor. save and valuesClear write asynchronously with apply(). commit writes synchronously
 * and returns whether the write succeeded.
 */
package com.belreren.bhc.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

fun Context.defaultPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

fun Context.preferences(name: String, mode: Int = Context.MODE_PRIVATE): SharedPreferences =
    this.getSharedPreferences(name, mode)

inline fun SharedPreferences.save(func: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.func()
    editor.apply()
}

fun SharedPreferences.valuesClear() {
    val editor = this.edit()
    editor.run {
        clear()
        apply()
    }
}

inline fun SharedPreferences.commit(func: SharedPreferences.Editor.() -> Unit): Boolean =
    edit().apply(func).commit()

/**
 * Picks the putter from the runtime type of value. Any other type, such as a Double or a Set,
 * throws IllegalStateException through error().
 */
fun SharedPreferences.Editor.put(key: String, value: Any) {
    when (value) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Boolean -> putBoolean(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        else -> error("Only primitive types can be stored in SharedPreferences")
    }
}
