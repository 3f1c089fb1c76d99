package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.event.Gesture
import org.oscim.event.GestureListener
import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.map.Map

// Reports taps and long presses on the map to onMapClick / onMapLongClick, leaving them to the layers below
open class VtmClickLayer(map: Map) : Layer(map), GestureListener {

    override fun onGesture(g: Gesture, e: MotionEvent): Boolean {
        if (g == Gesture.TAP) onMapClick(e)
        if (g == Gesture.LONG_PRESS) onMapLongClick(e)
        return false
    }

    open fun onMapClick(e: MotionEvent) {}

    open fun onMapLongClick(e: MotionEvent) {}
}
