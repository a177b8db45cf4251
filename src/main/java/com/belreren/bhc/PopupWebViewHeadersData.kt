/*
 * Single mutable holder for popup URL, headers and watch settings.
 */
package com.belreren.bhc

object PopupWebViewHeadersData {
    var url: String = ""
    var headers: Map<String, String>? = null
    var watch = ""
    var watchCallbackFun = ""
    var watchMoveUrl = ""
}
