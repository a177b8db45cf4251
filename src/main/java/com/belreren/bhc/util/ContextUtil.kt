/*
 * Walks a Context's ContextWrapper chain to find the AppCompatActivity behind it and reports
 * whether that activity is still running; it also checks whether an Intent resolves to an
 * activity.
 */
package com.belreren.bhc.util

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

fun isAliveContext(context: Context?): Boolean { return getActivity(context).let { it != null && !it.isFinishing && !it.isDestroyed } }

fun getActivity(ctx: Context?): AppCompatActivity? {
    return when (ctx) {
        null -> null
        is AppCompatActivity -> ctx
        is ContextWrapper -> getActivity(ctx.baseContext)
        else -> null
    }
}

fun Context?.isResolveStart(intent: Intent?): Boolean = safeLet(this, intent){ safeContext, safeIntent ->
    (safeIntent.resolveActivity(safeContext.packageManager) != null)
} ?: false
