/*
 * Packs a token and a callback name from a JSON string into a local broadcast, so receivers in the
 * same process can pick them up. setTokenCallback exposes setTokenAction as a lambda.
 */
package com.belreren.bhc

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belreren.bhc.util.getJsonParamValueString

private fun CommonJavascriptInterface.setTokenAction(ctx: Context, json: String): Boolean {
    // A missing field is sent as an empty extra rather than skipped.
    val token = getJsonParamValueString(json, "token") ?: ""
    val callback =
        getJsonParamValueString(json, "callback") ?: ""

    val intent = Intent("com.example.ACTION_FROM_POPUP")
    intent.putExtra("callback", callback)
    intent.putExtra("token", token)
    // This is true only if some registered receiver matched the action.
    return LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
}

/**
 * The bridge's setToken hands each call to setTokenAction.
 */
fun CommonJavascriptInterface.setTokenCallback(): (Context, String) -> Boolean =
    { ctx, json -> setTokenAction(ctx, json) }
