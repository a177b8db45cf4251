/*
 * Callback for the three outcomes of a location request: a coordinate, a failure or a denial.
 */
package com.belreren.bhc

import com.google.android.gms.maps.model.LatLng

interface LocationResultListener {

    fun onSuccess(latLng: LatLng)
    fun onFailed()
    fun onDenied()
}
