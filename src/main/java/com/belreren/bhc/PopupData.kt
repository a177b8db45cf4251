/*
 * Holds one popup's title, background color, button labels and callback names; only id can change
 * after creation, and the background defaults to white.
 */
package com.belreren.bhc

data class PopupData(
    var id: Int,
    val title: String,
    val backgroundColor: String = "#FFFFFF",
    val titleAlign: String,
    val backButton: String,
    val closeButton: String,
    val callbackBackBtn: String,
    val callbackCloseBtn: String
)
