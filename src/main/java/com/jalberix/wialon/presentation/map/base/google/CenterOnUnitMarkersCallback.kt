package com.jalberix.wialon.presentation.map.base.google

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.jalberix.wialon.presentation.map.base.AppMap

// After the camera fits all unit markers, zooms out to the center-on zoom if it came in closer
internal class CenterOnUnitMarkersCallback(
    private val map: GoogleMap,
    private val controller: GoogleMapController,
    private val cu: CameraUpdate
) : GoogleMap.CancelableCallback {

    override fun onFinish() {
        if (map.cameraPosition.zoom > AppMap.DEFAULT_CENTER_ON_ZOOM) {
            // moveCamera, not animate, so the zoom change is applied at once, before listeners are
            // told.
            map.moveCamera(CameraUpdateFactory.zoomTo(AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat()))
        }
        // Reports the final camera after any zoom clamp.
        controller.onCameraChangeListener?.onCameraChangeListener(
            map.cameraPosition.target.latitude, map.cameraPosition.target.longitude, map.cameraPosition.zoom, map.cameraPosition.bearing
        )
    }

    override fun onCancel() {
        // On cancel the given update is applied without animation, so the camera still ends up
        // there.
        map.moveCamera(cu)
    }
}
