// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): a plain view holding
// its NaverMap.
package com.naver.maps.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val map = NaverMap()

    /** Hands the map to callback once the view is laid out. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }
}
