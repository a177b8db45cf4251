// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): a marker, shown on the
// map it is given.
package com.naver.maps.map.overlay

import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap

class Marker {
    var position = LatLng(0.0, 0.0)
    var captionText = ""
    var map: NaverMap? = null
        set(value) {
            field?.markers?.remove(this)
            value?.markers?.add(this)
            field = value
        }
}
