/*
 * Holds a single URL string, which is empty by default.
 */
package com.belreren.bhc.repository

data class WatchCallBack(val url : String = "")
