/*
 * Publishes these top-level helpers under the Java class name FirebaseInstanceIDServiceKt: they
 * fetch the push token, save push links and name the push intent extras.
 */
@file:JvmName("FirebaseInstanceIDServiceKt")

package com.belreren.bhc

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Runs asynchronously: on success the token replaces UserInfoDataPool.pushToken. On failure it is
 * logged and sent to Crashlytics, and the stored token is left as it was.
 */
fun requestFirebaseInstanceId() {
    FirebaseMessaging.getInstance().token.addOnCompleteListener{
        if(!it.isSuccessful){
            Log.e("getFirebaseInstanceId", "getInstanceId failed", it.exception )
            it.exception?.let { ex ->
                FirebaseCrashlytics.getInstance().recordException(Throwable(ex))
            }
            return@addOnCompleteListener
        }
        UserInfoDataPool.pushToken = it.result
        Log.e("getFirebaseInstanceId", "NewToken : ${it.result}")
    }
}

val KEY_PUSH_START = "KEY_PUSH_START"
val KEY_PUSH_DATA_URL = "KEY_PUSH_DATA_URL"

/**
 * Reads the JSON array under messages in the PushData file, or [] when absent. It appends the new
 * entry, even a duplicate, and writes the whole list back with apply, which saves asynchronously.
 * For example, stored ["a"] plus "b" becomes ["a","b"].
 */
fun savePushData(context: Context, newMessage: String) {
    val sharedPreferences = context.getSharedPreferences("PushData", Context.MODE_PRIVATE)
    val gson = Gson()

    // 기존 메시지 리스트 가져오기
    val messages = gson.fromJson(sharedPreferences.getString("messages", "[]"), object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>

    // 새 메시지 추가
    messages.add(newMessage)

    // JSON 형식으로 변환하여 SharedPreferences에 저장
    val messageListJson = gson.toJson(messages)
    sharedPreferences.edit().putString("messages", messageListJson).apply()
}
