package com.jalberix.wialon.presentation.map.base

interface OnMapClickListener {
    /**
     * No coordinates are passed; listeners read the map state themselves.
     */
    fun onMapClick()
}
