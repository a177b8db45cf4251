/*
 * Process-wide holder of settings for a new window, kept as strings, plus an optional Dialog.
 */
package com.belreren.bhc

import android.app.Dialog

object NewWindowOpenData {
    var url = ""
    var title = ""
    var backgroundColor = "#FFFFFF"
    var closeButton = ""
    var backButton = ""
    var titleAlign = ""
    var callbackBackBtn = ""
    var callbackCloseBtn = ""
    var chkDialog: String = "false"
    var jsonString = ""

    private var dialog: Dialog? = null

    fun getDialog() = dialog

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }

    /**
     * Resets every field to its empty or "false" value except backgroundColor, which keeps its
     * last value.
     */
    fun clear() {
        title = ""
        url = ""
        closeButton = ""
        backButton = ""
        titleAlign = ""
        callbackBackBtn = ""
        callbackCloseBtn = ""
        chkDialog = "false"
        dialog = null
        jsonString = ""
    }
}
