/*
 * Declares a top-level session string that PopupWebViewActivity resets.
 */
@file:JvmName("PopupWebViewActivityKt")

package com.belreren.bhc

var SESSION_ASPSESSIONIDACVTDABQ = ""
