package com.jalberix.wialon.presentation.map.base.entities

/**
 * Every value starts at zero until assigned: position 0,0, zoom 0, bearing 0.
 */
class MapCameraPosition {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var zoom: Float = 0f
    var bearing: Float = 0f
}
