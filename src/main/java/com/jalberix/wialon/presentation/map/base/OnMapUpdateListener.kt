package com.jalberix.wialon.presentation.map.base

interface OnMapUpdateListener {
    /**
     * Takes no arguments; the listener fetches whatever map state it needs.
     */
    fun onMapUpdate()
}
