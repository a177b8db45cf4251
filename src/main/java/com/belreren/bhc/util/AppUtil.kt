/*
 * Checks whether the device's API level is at or above a given level, with shortcuts for Lollipop,
 * Marshmallow, Oreo, Q and S; an equal level counts as true.
 */
package com.belreren.bhc.util

import android.os.Build

fun isMoreLollipop(): Boolean = isMoreVersion(Build.VERSION_CODES.LOLLIPOP)
fun isMoreMarshmallow(): Boolean = isMoreVersion(Build.VERSION_CODES.M)
fun isMoreOreo(): Boolean = isMoreVersion(Build.VERSION_CODES.O)
fun isMoreAndroidQ(): Boolean = isMoreVersion(Build.VERSION_CODES.Q)
fun isMoreAndroidS(): Boolean = isMoreVersion(Build.VERSION_CODES.S)
fun isMoreVersion(versionCode : Int): Boolean = Build.VERSION.SDK_INT >= versionCode
