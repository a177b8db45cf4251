/*
 * Holds a QR code string, which is empty when none is given.
 */
package com.belreren.bhc.repository

data class QrData(val code : String = "")
