/*
 * Callback that receives a picked contact's name and phone number, either of which may be null.
 */
package com.belreren.bhc

interface OnContactsPickListener {
    fun onData(name: String?, phoneNum: String?)
}
