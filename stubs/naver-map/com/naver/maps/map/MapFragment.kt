// Stand-in for the Naver Map SDK (com.naver.maps, not served by a registry): a fragment showing a
// MapView.
package com.naver.maps.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class MapFragment : Fragment() {

    private val callbacks = mutableListOf<OnMapReadyCallback>()
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context, null).also { view ->
            mapView = view
            callbacks.forEach { view.getMapAsync(it) }
            callbacks.clear()
        }

    /** Hands the map to callback once the fragment's view exists. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        mapView?.getMapAsync(callback) ?: callbacks.add(callback)
    }
}
