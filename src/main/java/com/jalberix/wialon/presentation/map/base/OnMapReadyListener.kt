package com.jalberix.wialon.presentation.map.base

interface OnMapReadyListener {
    /**
     * No arguments; the listener reads the map state once it is ready.
     */
    fun onMapReady()
}
