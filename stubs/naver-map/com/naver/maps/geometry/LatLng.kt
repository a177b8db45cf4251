// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): a position.
package com.naver.maps.geometry

data class LatLng(val latitude: Double, val longitude: Double)
