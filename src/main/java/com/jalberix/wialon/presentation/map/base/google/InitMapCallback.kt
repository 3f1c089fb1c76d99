/*
 * Stores the map on GoogleMapController first, then applies its settings and installs its
 * listeners. Each listener reads the controller's nullable listener field at event time, so
 * listeners assigned later still get events. isReady and onMapReadyListener come last, once every
 * setting and listener is in place. On camera idle, lastZoom is updated on the controller, and it
 * decides whether onMapUpdate fires.
 */
package com.jalberix.wialon.presentation.map.base.google

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

// Binds the ready Google map to its controller: map settings and the listeners of clicks and camera moves
internal class InitMapCallback(
    private val controller: GoogleMapController,
    private val view: View
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        controller.googleMap = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        // Gestures follow mapEnable as it is at this moment. A later change of mapEnable is not
        // applied here.
        googleMap.uiSettings.isScrollGesturesEnabled = controller.mapEnable
        googleMap.uiSettings.isZoomGesturesEnabled = controller.mapEnable
        googleMap.setOnMapClickListener { controller.onMapClickListener?.onMapClick() }
        googleMap.setOnMapLongClickListener {
            // The zoom is truncated to an Int. For example, 14.8 is passed as 14.
            controller.onMapLongClickListener?.onMapLongClick(it.latitude, it.longitude, googleMap.cameraPosition.zoom.toInt())
        }
        googleMap.setOnMarkerClickListener {
            controller.onMarkerClickListener?.onMarkerClick(it.tag)
            // Returning true consumes the click, so the map's default marker handling does not
            // run.
            true
        }
        // Only gesture-driven moves are reported. Camera moves made by code do not reach
        // onMapMovedByGesture.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                controller.onMapMovedByGestureListener?.onMapMovedByGesture()
            }
        }
        googleMap.setOnCameraMoveListener {
            val position = googleMap.cameraPosition
            controller.onCameraChangeListener?.onCameraChangeListener(
                position.target.latitude, position.target.longitude, position.zoom, position.bearing
            )
        }
        // The final position is reported even when no move callback fired for it.
        googleMap.setOnCameraIdleListener {
            val position = googleMap.cameraPosition
            controller.onCameraChangeListener?.onCameraChangeListener(
                position.target.latitude, position.target.longitude, position.zoom, position.bearing
            )
            // onMapUpdate fires only when the zoom differs from the previous idle zoom. A pan at a
            // fixed zoom is reported only through onCameraChangeListener.
            if (controller.lastZoom != position.zoom) {
                controller.lastZoom = position.zoom
                controller.onMapUpdateListener?.onMapUpdate()
            }
        }
        // isReady is set after all listeners exist, so code reacting to onMapReady finds the map
        // fully wired.
        controller.isReady = true
        controller.onMapReadyListener?.onMapReady()
    }
}
