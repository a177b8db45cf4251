// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): where the camera looks.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

data class CameraPosition(val target: LatLng, val zoom: Double)
