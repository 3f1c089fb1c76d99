package com.jalberix.wialon.presentation.map.base

import android.graphics.Bitmap
import android.graphics.Point
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel

interface AppMap {

    fun initMapLayer(
        mapLayer: MapLayers.Layers,
        baseUrl: String,
        sid: String,
        clear: Boolean = false
    )

    fun updateGeoFencesLayer(baseUrl: String, sid: String)

    fun showGeoFences(baseUrl: String, sid: String)

    fun hideGeoFences()

    /**
     * The moved marker is returned, as in updateUnitMarkerPosition, so callers can keep the result
     * in place of the argument.
     */
    fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker

    /**
     * The result is nullable, so callers must handle the case where no user marker is created.
     */
    fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker?

    fun createUnitMarker(unit: UnitModel, isActive: Boolean = false): UnitMarker

    fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double): UnitMarker

    fun addUnitMarkers(unitMarkers: List<UnitMarker>)

    /**
     * This overload takes an explicit bitmap, while the one below uses only what the marker itself
     * carries.
     */
    fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap)

    fun addUnitMarker(unitMarker: UnitMarker)

    fun removeUnitMarker(unitMarker: UnitMarker)

    fun createEventMarker(event: UnitEvent): EventMarker

    fun addEventMarker(eventMarker: EventMarker)

    fun removeEventMarker(eventMarker: EventMarker)

    fun createClusterMarker(lat: Double, lng: Double): UnitMarker

    fun centerOn(geoRect: GeoRect, padding: Int)

    fun centerOnGreenwich()

    fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean = true)

    fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>)

    fun centerOnUserMarker(marker: UnitMarker)

    fun centerOnEventMarker(eventMarker: EventMarker)

    fun zoomIn()

    fun zoomOut()

    fun changeCameraPositionBearing(bearing: Float)

    fun setMinMaxZoom(minZoom: Int, maxZoom: Int)

    fun showTraffic(value: Boolean)

    fun showUnitsName(show: Boolean)

    fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean = false)

    fun toScreenLocation(latitude: Double, longitude: Double): Point

    /**
     * The result is nullable, unlike toScreenLocation, which always returns a Point.
     */
    fun fromScreenLocation(x: Float, y: Float): Position?

    val cameraPosition: MapCameraPosition

    /**
     * Zoom is read as a Float, but setMinMaxZoom and the constants below use Int levels.
     */
    val zoom: Float

    val minZoomLevel: Float

    val maxZoomLevel: Float

    val visibleRegion: GeoRect

    val latLngBounds: GeoRect

    var mapEnable: Boolean

    var onMapClickListener: OnMapClickListener?

    var onMapReadyListener: OnMapReadyListener?

    var onMapLongClickListener: OnMapLongClickListener?

    var onMarkerClickListener: OnMarkerClickListener?

    var onCameraChangeListener: OnCameraChangeListener?

    var onMapUpdateListener: OnMapUpdateListener?

    var onMapMovedByGestureListener: OnMapMovedByGestureListener?

    companion object {
        // The defaults give an allowed zoom range of 3 to 18.
        const val DEFAULT_MAX_ZOOM = 18
        const val DEFAULT_MIN_ZOOM = 3
        // This value, 16, falls inside the 3 to 18 default range.
        const val DEFAULT_CENTER_ON_ZOOM = 16
        // This value, 17, is one level below DEFAULT_MAX_ZOOM.
        const val DEFAULT_GEOFENCES_MAX_ZOOM = 17
        const val NO_DATA_UNIT_ZOOM = 4
    }
}
