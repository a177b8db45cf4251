/*
 * Holds a code with an optional latitude and longitude, and any of them may be null.
 */
package com.belreren.bhc.repository

data class LocationData(val code : String?, val latitude : Double?, val longitude : Double?)
