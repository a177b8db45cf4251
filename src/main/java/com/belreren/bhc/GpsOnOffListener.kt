/*
 * Callback for reporting that GPS has been switched off.
 */
package com.belreren.bhc

interface GpsOnOffListener {
    fun turnedOff()
}
