/*
 * Wraps a single push token string, which may be null.
 */
package com.belreren.bhc.repository

data class PushToken(val pushToken : String?)
