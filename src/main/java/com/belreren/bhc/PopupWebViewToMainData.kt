/*
 * Single shared holder for a token string, empty until assigned.
 */
package com.belreren.bhc

object PopupWebViewToMainData {
    var token: String = ""
}
