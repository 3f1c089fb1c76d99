package com.jalberix.wialon.presentation.map.base

interface OnCameraChangeListener {
    /**
     * Receives the camera target, zoom and bearing after the camera changes.
     */
    fun onCameraChangeListener(latitude: Double, longitude: Double, zoom: Float, bearing: Float)
}
