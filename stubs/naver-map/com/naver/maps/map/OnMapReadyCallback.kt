// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry).
package com.naver.maps.map

fun interface OnMapReadyCallback {
    fun onMapReady(naverMap: NaverMap)
}
