package com.jalberix.wialon.presentation.map.base

interface OnMapLongClickListener {
    /**
     * A long press gives lat and lon as Doubles and z as an Int.
     */
    fun onMapLongClick(lat: Double, lon: Double, z: Int)
}
