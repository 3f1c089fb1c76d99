package com.jalberix.wialon.presentation.map.base

interface OnMapMovedByGestureListener {
    /**
     * No arguments, so the listener gets no position with the notice.
     */
    fun onMapMovedByGesture()
}
