// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): a camera move.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

class CameraUpdate private constructor(val target: LatLng, val zoom: Double) {
    companion object {
        @JvmStatic
        fun scrollAndZoomTo(target: LatLng, zoom: Double) = CameraUpdate(target, zoom)
    }
}
