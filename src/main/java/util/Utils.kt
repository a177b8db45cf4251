/*
 * Places a captioned marker on a NaverMap at a given latitude and longitude.
 */
package util

import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker

object Utils {
    /** Puts a marker captioned caption at the position on the map. */
    fun addMarker(naverMap: NaverMap, latitude: Double, longitude: Double, caption: String) {
        Marker().apply {
            position = LatLng(latitude, longitude)
            captionText = caption
            // Assigning map last attaches the marker only after its position and caption are set.
            map = naverMap
        }
    }
}
