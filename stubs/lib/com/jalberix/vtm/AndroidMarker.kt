// Stand-in for com.jalberix.vtm.AndroidMarker of the maker's VTM wrapper (not served): a VTM marker item carrying app data.
package com.jalberix.vtm

import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerItem

class AndroidMarker : MarkerItem {

    var data: Any? = null

    constructor(uid: Any?, title: String, description: String, geoPoint: GeoPoint) : super(uid, title, description, geoPoint)

    constructor(title: String, description: String, geoPoint: GeoPoint) : super(title, description, geoPoint)
}
