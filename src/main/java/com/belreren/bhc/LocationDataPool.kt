/*
 * Holds the last known location, which starts at a fixed default coordinate.
 */
package com.belreren.bhc

import com.google.android.gms.maps.model.LatLng

object LocationDataPool {

    private val defaultLatLng = LatLng(37.5609615, 126.9751701)
    var lastLocation = defaultLatLng
}
