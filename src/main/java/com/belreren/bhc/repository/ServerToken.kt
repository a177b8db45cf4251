/*
 * Carries a code, a token and a refresh token, and each may be null.
 */
package com.belreren.bhc.repository

data class ServerToken(val code : String?, val token : String?, val refreshToken : String?)
