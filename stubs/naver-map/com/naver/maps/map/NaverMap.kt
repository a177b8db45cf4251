// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): the map of a MapView.
// It draws nothing; it keeps the camera and the markers it is given.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker

class NaverMap internal constructor() {

    var cameraPosition = CameraPosition(LatLng(37.5666102, 126.9783881), 14.0)
        private set

    /** The markers whose map is this one. */
    val markers = mutableListOf<Marker>()

    /** The camera never zooms in past this. */
    var maxZoom = 21.0

    fun moveCamera(update: CameraUpdate) {
        // Only maxZoom bounds the zoom here, while Naver Map's NaverMap also keeps it at or above
        // minZoom.
        cameraPosition = CameraPosition(update.target, minOf(update.zoom, maxZoom))
    }

    /** Stops the camera's moves under way; this map moves at once, so there are none. */
    fun cancelTransitions() {}
}
