/*
 * Hosts a Google Maps MapView inside a Conductor controller and implements the app's map interface
 * on top of it. It switches between the built-in Google map types and URL tile overlays, places
 * unit, user, cluster and event markers, and moves the camera. The view is stored in the
 * activity's controllers map and reused by the next onCreateView, which then calls initMap to
 * resume the MapView and fetch the GoogleMap asynchronously. Unit markers move between two states:
 * create* methods put MarkerOptions in UnitMarker.data and text, addUnitMarker swaps them for live
 * Marker objects, and removeUnitMarker turns them back into options. Tile overlays, zoom limits,
 * the tile provider and the disk cache live in the companion object, so every instance of the
 * controller shares them.
 */
package com.jalberix.wialon.presentation.map.base.google

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.UrlTileProvider
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.main.units.history.createEventIconBitmap
import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.map.base.OnCameraChangeListener
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapMovedByGestureListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMapUpdateListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.cache.DiskLruCache
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.EventMarkerData
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getColorFromResource
import com.jalberix.wialon.presentation.support.textAsBitmap
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class GoogleMapController : Controller(), AppMap {
    /**
     * Set in onCreateView, either from a freshly inflated layout or from the reused view found in
     * the activity.
     */
    private var mapView: MapView? = null

    /**
     * This is internal so that code elsewhere in the package can assign it once getMapAsync
     * delivers the map. It is null before then. Methods here read it either through ?., which
     * silently does nothing, or through !!, which throws.
     */
    internal var googleMap: GoogleMap? = null

    internal var isReady = false

    /**
     * Set by showUnitsName and read only by the bitmap overload of addUnitMarker, which decides
     * from it whether to add name labels.
     */
    private var isUseUnitName = false

    override var onMapClickListener: OnMapClickListener? = null
    override var onMapUpdateListener: OnMapUpdateListener? = null
    override var onMapLongClickListener: OnMapLongClickListener? = null
    override var onMarkerClickListener: OnMarkerClickListener? = null
    override var onCameraChangeListener: OnCameraChangeListener? = null
    override var onMapMovedByGestureListener: OnMapMovedByGestureListener? = null
    /**
     * Turning this off disables scroll and zoom gestures and makes the view non-clickable. If
     * googleMap is still null, only the field and mapView change; nothing in this file re-applies
     * the gesture settings once the map arrives.
     */
    override var mapEnable: Boolean = true
        set(value) {
            field = value
            googleMap?.uiSettings?.isScrollGesturesEnabled = value
            googleMap?.uiSettings?.isZoomGesturesEnabled = value
            mapView?.isClickable = value
        }

    override var onMapReadyListener: OnMapReadyListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // The map view is kept by the activity and reused between controller instances
        val views = (activity as MainActivity).controllers["R.layout.controller_google_map"].orEmpty()
        // onAttach and onDestroyView always replace the set with a single view, so this yields the
        // last stored view, or null on the first creation.
        val view: View? = views.firstOrNull()

        val v = if (view == null) {
            val controller: View =
                inflater.inflate(R.layout.controller_google_map, container, false)
            // A freshly inflated MapView gets a new GoogleMap. The overlays kept in the companion
            // belong to the previous map, so they are removed and nulled before initMapLayer
            // builds new ones.
            if (mTileOverlay != null) {
                mTileOverlay!!.remove()
                mTileOverlay = null
            }
            if (mPreloadTileOverlay != null) {
                mPreloadTileOverlay!!.remove()
                mPreloadTileOverlay = null
            }
            mapView = controller.findViewById(R.id.mapView)
            // A new MapView must receive onCreate before getMapAsync; null means no saved state is
            // restored. The reused branch skips this because its MapView was already created.
            mapView?.onCreate(null)
            controller
        } else {
            // Android refuses to add a view that still has a parent, so the reused view is
            // detached from its old container first.
            if (view.parent != null) {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
                view.requestLayout()
            }
            mapView = view.findViewById(R.id.mapView)
            view
        }

        // Runs for both branches, so every created view resumes its MapView and requests the map
        // again.
        initMap(v)

        return v
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        (activity as MainActivity).controllers["R.layout.controller_google_map"] = mutableSetOf(view)
    }

    override fun onDestroyView(view: View) {
        (activity as MainActivity).controllers["R.layout.controller_google_map"] = mutableSetOf(view)
        if (tileCache != null) {
            try {
                tileCache!!.close()
                tileCache = null
            } catch (e: IOException) {
            }

        }
        super.onDestroyView(view)
    }

    /**
     * With no map this returns a default MapCameraPosition. Only the target and bearing are
     * copied; the zoom is not.
     */
    override val cameraPosition: MapCameraPosition
        get() {
            val mapCameraPosition = MapCameraPosition()
            val position = googleMap?.cameraPosition
            if (position != null) {
                mapCameraPosition.latitude = position.target.latitude
                mapCameraPosition.longitude = position.target.longitude
                mapCameraPosition.bearing = position.bearing
            }
            return mapCameraPosition
        }

    /**
     * Keeps the current target and zoom, replaces the bearing and forces tilt to 0, then animates.
     * It does nothing when the map is null.
     */
    override fun changeCameraPositionBearing(bearing: Float) {
        val curr = googleMap?.cameraPosition
        if (curr != null) {
            val rotate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(curr.target)
                    .zoom(curr.zoom).bearing(bearing).tilt(0F).build()
            )
            googleMap?.animateCamera(rotate)
        }
    }

    private fun initMap(v: View) {
        // getMapAsync hands this controller and the view to InitMapCallback, which receives the
        // GoogleMap later.
        mapView?.onResume()
        mapView?.getMapAsync(InitMapCallback(this, v))
    }

    /**
     * Prefers the value saved by setMinMaxZoom and falls back to the map's own limit. It throws
     * when nothing was saved and googleMap is null.
     */
    override val minZoomLevel: Float get() = minZoom?.toFloat()
        ?: googleMap!!.minZoomLevel

    override val maxZoomLevel: Float get() = maxZoom?.toFloat()
        ?: googleMap!!.maxZoomLevel

    override fun showTraffic(value: Boolean) {
        // Does nothing without a map. Traffic is forced off under MAP_TYPE_NONE, which
        // initMapLayer uses for every non-Google tile layer.
        if (googleMap?.mapType != null) {
            if (googleMap!!.mapType == GoogleMap.MAP_TYPE_NONE) {
                googleMap?.isTrafficEnabled = false
            } else {
                googleMap?.isTrafficEnabled = value
            }
        }
    }

    override fun showGeoFences(baseUrl: String, sessionId: String) {
        // Replaces any earlier geofence overlay instead of stacking a second one. z-index 25 keeps
        // it below the route and border polylines (26–28). The !! throws if the map is not ready.
        if (mGeofencesTileOverlay != null) {
            mGeofencesTileOverlay!!.remove()
            mGeofencesTileOverlay = null
        }
        val tileProvider = getTileProvider(MapLayers.Layers.JALBERIX_GEOFENCES, baseUrl, sessionId)
        mGeofencesTileOverlay = googleMap!!.addTileOverlay(
            TileOverlayOptions().tileProvider(tileProvider).zIndex(GEOFENCES_Z_INDEX)
        )
    }

    /**
     * Maps each Google layer to its built-in map type; every other layer gets MAP_TYPE_NONE plus
     * URL tile overlays.
     */
    override fun initMapLayer(mapLayer: MapLayers.Layers, baseUrl: String, sessionId: String, clear: Boolean) {
        val curLayer: Int? = googleMap?.mapType
        val layer = when (mapLayer) {
            MapLayers.Layers.GOOGLE_MAPS -> GoogleMap.MAP_TYPE_NORMAL
            MapLayers.Layers.GOOGLE_MAPS_HYBRID -> GoogleMap.MAP_TYPE_HYBRID
            MapLayers.Layers.GOOGLE_MAPS_SATELLITE -> GoogleMap.MAP_TYPE_SATELLITE
            MapLayers.Layers.GOOGLE_MAPS_TERRAIN -> GoogleMap.MAP_TYPE_TERRAIN
            else -> GoogleMap.MAP_TYPE_NONE
        }

        // clear() removes every marker, polyline and tile overlay, including the geofence overlay,
        // so everything added earlier is gone from the map after this call.
        googleMap?.clear()

        // Example: NORMAL to NORMAL skips the rebuild, keeping the built-in tiles. Any switch
        // while the current type is NONE always rebuilds, because clear() has just removed the
        // custom tile overlays.
        if (curLayer == null || curLayer != layer || curLayer == GoogleMap.MAP_TYPE_NONE) {
            try {
                if (mTileOverlay != null) {
                    mTileOverlay!!.remove()
                    mTileOverlay = null
                }
                if (mPreloadTileOverlay != null) {
                    mPreloadTileOverlay!!.remove()
                    mPreloadTileOverlay = null
                }

                // Traffic is reset on every rebuild; showTraffic must be called again to turn it
                // back on.
                googleMap?.isTrafficEnabled = false
                when (mapLayer) {
                    MapLayers.Layers.GOOGLE_MAPS -> googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                    MapLayers.Layers.GOOGLE_MAPS_HYBRID -> googleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                    MapLayers.Layers.GOOGLE_MAPS_SATELLITE -> googleMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                    MapLayers.Layers.GOOGLE_MAPS_TERRAIN -> googleMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN

                    else -> {
                        googleMap!!.mapType = GoogleMap.MAP_TYPE_NONE
                        // JALBERIX_MAPS gets an extra overlay built with useLowDensity, which uses
                        // 256 px tiles at density 1. It is added before the main overlay.
                        if (mapLayer == MapLayers.Layers.JALBERIX_MAPS) {
                            val preloadTileProvider = getTileProvider(mapLayer, baseUrl, sessionId, true)
                            mPreloadTileOverlay = googleMap!!.addTileOverlay(
                                TileOverlayOptions()
                                    .tileProvider(preloadTileProvider)
                            )
                        }
                        tileProvider = getTileProvider(mapLayer, baseUrl, sessionId)
                        // The disk cache is opened lazily once and then shared. If opening fails,
                        // the uncached URL provider is used instead.
                        if (tileCache == null) {
                            val c = activity!!.applicationContext
                            tileCache = openDiskCache(c)
                        }
                        if (tileCache != null) {
                            // Wraps the URL provider with the disk cache, passing the layer name
                            // to the wrapper.
                            tileProvider = GmsCachedTileProvider(
                                mapLayer.name,
                                tileProvider!!,
                                tileCache!!
                            )
                        }
                        mTileOverlay = googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))
                    }
                }
                // Applies the layer's maximum zoom to the map. The companion maxZoom is not
                // updated, so maxZoomLevel can still report the value from setMinMaxZoom.
                googleMap!!.setMaxZoomPreference(MapLayers.getZoomMax(mapLayer).toFloat())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setMinMaxZoom(minZoom: Int, maxZoom: Int) {
        // Throws if the map is not ready. The saved values are kept in the companion, so later
        // instances report them too.
        googleMap!!.setMinZoomPreference(minZoom.toFloat())
        googleMap!!.setMaxZoomPreference(maxZoom.toFloat())

        GoogleMapController.minZoom = minZoom
        GoogleMapController.maxZoom = maxZoom
    }

    override fun centerOnGreenwich() {
        // Zooms first, then pans, so the second update keeps zoom 4.
        googleMap?.moveCamera(CameraUpdateFactory.zoomTo(4f))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(51.4934, .0098)))
    }

    override fun addUnitMarkers(unitMarkers: List<UnitMarker>) {
    }

    override fun showUnitsName(show: Boolean) {
        // Affects only later calls to the bitmap overload of addUnitMarker; labels already on the
        // map stay where they are.
        isUseUnitName = show

    }

    private fun onMarkerClick(marker: Marker) {
        // Forwards the tag that addUnitMarker stored: clusterData for the bitmap overload, or the
        // unit id for the other overload.
        onMarkerClickListener?.onMarkerClick(marker.tag)
    }

    /**
     * Builds options only; nothing appears on the map until addUnitMarker. No icon is set here;
     * the bitmap overload supplies it.
     */
    override fun createUnitMarker(unit: UnitModel, isActive: Boolean): UnitMarker {
        val unitMarker = UnitMarker.createMarker(unit)
        val unitMarkerOptions = MarkerOptions()
        unitMarkerOptions.position(LatLng(unitMarker.latitude, unitMarker.longitude))
        unitMarkerOptions.anchor(0.5f, 0.5f)
        // Active markers use 27 and inactive ones 26, so active units draw above the others.
        unitMarkerOptions.zIndex(if (isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
        // A flat marker lies on the map surface and rotates and tilts with the camera.
        unitMarkerOptions.flat(true)
        unitMarker.data = unitMarkerOptions
        val textMarkerOptions = createTextMarker(unitMarker.name, unitMarker.latitude, unitMarker.longitude, isActive)
        unitMarker.text = textMarkerOptions
        return unitMarker
    }

    override fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker? {
        // Uses id -1 and an empty clusterData. Unlike unit markers, it is added to the map
        // immediately, so data holds a Marker, or null when the map is absent.
        val unitMarker = UnitMarker(id = -1, latitude = currentLocation.latitude, longitude = currentLocation.longitude, name = "", iconUrl = null).apply { clusterData = "" }
        val unitMarkerOptions = MarkerOptions()
        unitMarkerOptions.position(LatLng(unitMarker.latitude, unitMarker.longitude))
        unitMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(myLocationBitmap))
        unitMarkerOptions.anchor(0.5f, 0.5f)
        unitMarkerOptions.zIndex(ACTIVE_MARKER_Z_INDEX)
        unitMarkerOptions.flat(true)
        unitMarker.data = googleMap?.addMarker(unitMarkerOptions)
        return unitMarker
    }

    override fun centerOnUserMarker(marker: UnitMarker) {
        // Same camera steps as centerOnUnitMarker with zoom, applied without animation.
        googleMap?.moveCamera(CameraUpdateFactory.zoomTo(AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat()))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(marker.latitude, marker.longitude)))
    }

    override fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker {
        myLocationMarker.latitude = currentLocation.latitude
        myLocationMarker.longitude = currentLocation.longitude
        // Only a marker already on the map is moved. Any other data keeps its old position, while
        // latitude and longitude are still updated.
        if (myLocationMarker.data != null) {
            if (myLocationMarker.data is Marker) {
                val data = myLocationMarker.data as Marker
                data.position = LatLng(currentLocation.latitude, currentLocation.longitude)
            }
        }
        return myLocationMarker
    }

    override fun toScreenLocation(latitude: Double, longitude: Double): Point {
        // Throws a NullPointerException when the map or its projection is missing.
        return googleMap?.projection?.toScreenLocation(LatLng(latitude, longitude))!!
    }

    override val visibleRegion: GeoRect
        get() {
            // Returns the same rectangle as latLngBounds; region!! throws when the map is null.
            val region = googleMap?.projection?.visibleRegion
            return GeoRect(
                Position(
                    region!!.latLngBounds.southwest.latitude,
                    region.latLngBounds.southwest.longitude
                ),
                Position(
                    region.latLngBounds.northeast.latitude,
                    region.latLngBounds.northeast.longitude
                )
            )
        }

    override fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap) {
        // Acts only while data still holds options. A unit already on the map is silently ignored,
        // so repeated calls do not add duplicates. The z-index is recomputed from isActive,
        // overriding the value set at creation.
        if (unitMarker.data != null && unitMarker.data is MarkerOptions) {
            val marker = unitMarker.data as MarkerOptions
            marker.icon(BitmapDescriptorFactory.fromBitmap(bitmapDescriptor))
            marker.zIndex(if (unitMarker.isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
            // Throws if the map is null, after the options have already been given the icon.
            val googleMarker = googleMap?.addMarker(marker)!!
            googleMarker.tag = unitMarker.clusterData
            unitMarker.data = googleMarker

            // The label is added only when names are enabled and it is still in options form. The
            // label marker gets no tag.
            if (unitMarker.text != null && unitMarker.text is MarkerOptions && isUseUnitName
            ) {
                val textMarker = googleMap?.addMarker(unitMarker.text as MarkerOptions)
                unitMarker.text = textMarker
            }
        }
    }

    override fun fromScreenLocation(x: Float, y: Float): com.jalberix.wialon.presentation.map.base.entities.Position? {
        // x and y are truncated toward zero by toInt. The result is null when the map or
        // projection is missing.
        val p = googleMap?.projection?.fromScreenLocation(Point(x.toInt(), y.toInt()))
        return if (p != null) {
            com.jalberix.wialon.presentation.map.base.entities.Position(
                latitude = p.latitude,
                longitude = p.longitude
            )
        } else {
            null
        }
    }

    /**
     * The cluster options have no icon, z-index or flat flag; addUnitMarker supplies the icon and
     * z-index when they are added.
     */
    override fun createClusterMarker(lat: Double, lng: Double): UnitMarker {
        val unitMarker = UnitMarker.createCluster(lat,lng)
        val unitMarkerOptions = MarkerOptions()
        unitMarkerOptions.position(LatLng(unitMarker.latitude, unitMarker.longitude))
        unitMarkerOptions.anchor(0.5f, 0.5f)
        unitMarker.data = unitMarkerOptions
        return unitMarker
    }

    private fun createTextMarker(
        unitName: String,
        latitude: Double,
        longitude: Double,
        isActive: Boolean
    ): MarkerOptions {
        val textMarkerOptions = MarkerOptions()
        textMarkerOptions.position(LatLng(latitude, longitude))
        // A negative v anchor puts the anchor point above the bitmap, so the label hangs below the
        // unit. Example: a 20 px tall label has its top edge 36 px below the position.
        textMarkerOptions.anchor(0.5f, -1.8f)
        textMarkerOptions.zIndex(if (isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
        val resources = activity!!.resources
        // The screen density and the colorPrimary colour are passed to textAsBitmap when drawing
        // the name.
        val scale = resources.displayMetrics.density
        textMarkerOptions.icon(
            BitmapDescriptorFactory.fromBitmap(
                textAsBitmap(
                    unitName,
                    scale,
                    activity!!.getColorFromResource(
                        R.color.colorPrimary
                    )
                )
            )
        )
        return textMarkerOptions
    }

    override fun addUnitMarker(unitMarker: UnitMarker) {

        // Uses whatever icon the options already carry and tags the marker with the unit id. This
        // overload never adds the name label.
        if (unitMarker.data != null && unitMarker.data is MarkerOptions) {
            val marker = unitMarker.data as MarkerOptions
            marker.zIndex(if (unitMarker.isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
            val googleMarker = googleMap?.addMarker(marker)!!
            googleMarker.tag = unitMarker.id
            unitMarker.data = googleMarker
        } else {
            // Unlike the bitmap overload, which ignores the call, this throws when data is null or
            // the marker is already on the map.
            throw IllegalStateException("UnitMarker.data must contain MarkerOptions")
        }
    }

    override fun removeUnitMarker(unitMarker: UnitMarker) {
        // The rebuilt options keep only position, anchor and flat; the icon and z-index are set
        // again by the next addUnitMarker.
        if (unitMarker.data is Marker) {
            val removedMarker = unitMarker.data as Marker
            val position = removedMarker.position
            removedMarker.remove()
            // keep the options, so that the cluster renderer can show the unit again
            unitMarker.data = MarkerOptions().position(position).anchor(0.5f, 0.5f).flat(true)
        }
        if (unitMarker.text is Marker) {
            val textPosition = (unitMarker.text as Marker).position
            (unitMarker.text as Marker).remove()
            // The label is rebuilt from its last map position, so it can be re-added later.
            unitMarker.text = createTextMarker(unitMarker.name, textPosition.latitude, textPosition.longitude, unitMarker.isActive)
        }
    }

    override fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean) {
        // Zooms first, so the following pan lands at the default zoom; otherwise the current zoom
        // is kept.
        if (withZoom) {
            googleMap?.moveCamera(CameraUpdateFactory.zoomTo(AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat()))
        }

        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    unitMarker.latitude,
                    unitMarker.longitude
                )
            )
        )
    }

    override fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double): UnitMarker {
        unitMarker.latitude = lat
        unitMarker.longitude = lng
        // Both the marker and its label are moved only when they are live on the map. Options are
        // left at their old position.
        if (unitMarker.data != null && unitMarker.data is Marker) {
            (unitMarker.data as Marker).position = LatLng(lat, lng)
        }
        if (unitMarker.text != null && unitMarker.text is Marker) {
            (unitMarker.text as Marker).position = LatLng(lat, lng)
        }
        return unitMarker
    }

    override fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>)
    {
        // LatLngBounds.Builder.build throws when no point was included, so an empty list must
        // return here.
        if (unitMarkers.isEmpty()) {
            return
        }

        // Keeps 38 dp between the outermost markers and the map edge. A single marker gives
        // zero-size bounds, which zoom as far in as the map allows.
        val padding = dpToPx(38f)

        val builder = LatLngBounds.Builder()
        unitMarkers.forEach { marker ->
            builder.include(LatLng(marker.latitude, marker.longitude))
        }

        val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)

        googleMap?.let {
            // The map, this controller and the update are handed to CenterOnUnitMarkersCallback,
            // which is called when the animation finishes or is cancelled.
            it.animateCamera(cu, CenterOnUnitMarkersCallback(it, this, cu))
        }
    }

    override fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean) {
        val metrics = DisplayMetrics()
        val windowManager = activity!!.windowManager

        // The check uses the full display size, not the map view's size.
        windowManager.defaultDisplay.getMetrics(metrics)
        // Padding that leaves less than 80 dp of map is ignored. Example: a 1920 px tall screen at
        // density 3 (80 dp = 240 px) with t=1000 and b=700 leaves 220 px, so the method returns.
        if (metrics.heightPixels - t - b < dpToPx(80f)) {
            return
        }
        if (metrics.widthPixels - l - r < dpToPx(80f)) {
            return
        }

        if (isNeedCenter) {
            // Captures the camera before padding changes, then applies the same target, zoom and
            // bearing again with the new padding in place.
            if (googleMap?.cameraPosition != null) {
                val position = googleMap!!.cameraPosition
                googleMap?.setPadding(l, t, r, b)
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(position)
                googleMap?.moveCamera(cameraUpdate)
            }
        } else {
            googleMap?.setPadding(l, t, r, b)
        }
    }

    override fun zoomIn() {
        googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
        // animateCamera returns before the animation runs, so the zoom reported is the level at
        // the time of the call. Latitude, longitude and bearing are sent as zeros.
        onCameraChangeListener?.onCameraChangeListener(0.0, 0.0, zoom, 0F)
    }

    override fun zoomOut() {
        googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
        onCameraChangeListener?.onCameraChangeListener(0.0, 0.0, zoom, 0F)
    }

    override val zoom: Float
        get() = googleMap?.cameraPosition?.zoom ?: 0F

    override fun createEventMarker(event: UnitEvent): EventMarker {
        val type = EventType.fromInt(event.type)

        // TRIP and TOTAL draw a route between two points, SPEEDING draws its own track, and every
        // other type becomes a single icon.
        return if (type == EventType.TRIP || type == EventType.TOTAL) {
            createTwoPointsEventMarker(event)
        } else if (type == EventType.SPEEDING) {
            createSpeedingMarker(event, event)
        } else {
            createOnePointEventMarker(event)
        }
    }

    private fun createOnePointEventMarker(e: UnitEvent): EventMarker {
        // Requires a from location with both coordinates; otherwise !! throws.
        var lat = e.from!!.latitude!!
        var lng = e.from!!.longitude!!

        val type = EventType.fromInt(e.type)
        // Theft and fueling events are placed at the point of the level difference
        if (type == EventType.THEFT || type == EventType.FUELING) {
            // Falls back to the from point when either difference coordinate is missing.
            if (e.latDiff != null && e.lonDiff != null) {
                lat = e.latDiff!!
                lng = e.lonDiff!!
            }
        }
        val markerO = MarkerOptions()
                .position(LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(createEventIconBitmap(activity!!, type!!)))
        // Only the start marker is set, so endMarker stays null and centerOnEventMarker takes its
        // single-point branch.
        val data = EventMarkerData(markerO)
        return EventMarker(data)
    }

    private fun createSpeedingMarker(trip: UnitEvent, speeding: UnitEvent): EventMarker {
        // first() and last() throw NoSuchElementException on an empty track.
        val startPoint = speeding.track.first()
        val endPoint = speeding.track.last()

        val startMarker = MarkerOptions()
                .position(LatLng(startPoint.latitude, startPoint.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(activity!!, R.drawable.ic_route_start)))
                .anchor(0.5f, 0.9f)
        // The start and end flags are hidden; only the red track is visible once added.
        startMarker.visible(false)
        val endMarker = MarkerOptions()
                .position(LatLng(endPoint.latitude, endPoint.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(activity!!, R.drawable.ic_route_finish)))
                .anchor(0.5f, 0.9f)
        endMarker.visible(false)
        // z-index 28 draws speeding tracks above trip routes, which use 27.
        val route = PolylineOptions()
                .color(ContextCompat.getColor(activity!!, R.color.red_2))
                .width(dpToPx(LINE_WIDTH_DP).toFloat())
                .zIndex(SPEEDING_LINE_Z_INDEX)
                .geodesic(true)
                .addAll(toLatLng(speeding.track))
        val data = EventMarkerData(startMarker, endMarker, route)
        return EventMarker(data)
    }

    private fun createTwoPointsEventMarker(event: UnitEvent): EventMarker {

        // The track must not be empty. A one-point track puts the start and end markers in the
        // same place.
        val startPoint = event.track.first()
        val endPoint = event.track.last()

        val startMarker = MarkerOptions()
                .position(LatLng(startPoint.latitude, startPoint.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(activity!!, R.drawable.ic_route_start)))
                .anchor(0.5f, 0.9f)
        val endMarker = MarkerOptions()
                .position(LatLng(endPoint.latitude, endPoint.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(activity!!, R.drawable.ic_route_finish)))
                .anchor(0.5f, 0.9f)
        val route = PolylineOptions()
                .color(ContextCompat.getColor(activity!!, R.color.event_track))
                .width(dpToPx(LINE_WIDTH_DP).toFloat())
                .zIndex(LINE_Z_INDEX)
                .geodesic(true)
                .addAll(toLatLng(event.track))
        val data = EventMarkerData(startMarker, endMarker, route)
        return EventMarker(data)
    }

    override fun addEventMarker(eventMarker: EventMarker) {

        // Swaps each option in the data for the live object the map returns.
        val data = eventMarker.data

        // Must run once per marker: a second call finds a Marker where options are expected, and
        // the cast fails.
        val resultStart = googleMap?.addMarker(data.startMarker as MarkerOptions)
        if (resultStart != null) {
            eventMarker.data.startMarker = resultStart
        }

        if (data.endMarker != null) {
            val resultEnd = googleMap?.addMarker(data.endMarker as MarkerOptions)
            // With no map, the start marker is quietly left as options, but this !! throws.
            eventMarker.data.endMarker = resultEnd!!
        }

        if (data.route != null) {
            val routeOptions = data.route as PolylineOptions

            // A white line twice as wide as the route, at z 26 just below it, gives the route a
            // white outline.
            val borderOptions = PolylineOptions()
                    .color(ContextCompat.getColor(activity!!, R.color.white))
                    .width(dpToPx(BORDERLINE_WIDTH_DP).toFloat())
                    .geodesic(true)
                    .zIndex(BORDERLINE_Z_INDEX)
                    .addAll(routeOptions.points)

            val route = googleMap?.addPolyline(routeOptions)
            val routeBg = googleMap?.addPolyline(borderOptions)
            eventMarker.data.route = route
            eventMarker.data.routeBg = routeBg
        }
    }

    override fun hideGeoFences() {
        if (mGeofencesTileOverlay != null) {
            mGeofencesTileOverlay!!.remove()
            mGeofencesTileOverlay = null
        }
    }

    override fun centerOnEventMarker(eventMarker: EventMarker) {

        var cu: CameraUpdate

        if (eventMarker.data.endMarker == null) {
            cu = CameraUpdateFactory.newLatLngZoom(
                    (eventMarker.data.startMarker as Marker).position,
                    AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat()
            )
        } else {
            val padding = dpToPx(38f)
            val builder = LatLngBounds.Builder()
            // Includes the route points as well, so a track that bends outside its endpoints stays
            // in view.
            builder.include((eventMarker.data.startMarker as Marker).position)
            builder.include((eventMarker.data.endMarker as Marker).position)
            if (eventMarker.data.route != null) {
                (eventMarker.data.route as Polyline).points.forEach { point ->
                    builder.include(point)
                }
            }

            cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)

            // Apply the bounds once to learn the resulting zoom, then restore the camera
            val currentPosition = googleMap?.cameraPosition
            googleMap?.moveCamera(cu)
            val newPosition = googleMap?.cameraPosition
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition!!.target, currentPosition.zoom))

            // Example: if fitting the bounds would zoom beyond DEFAULT_CENTER_ON_ZOOM, the camera
            // instead centres on the bounds' centre at the default zoom, so short events are not
            // shown too close.
            if (newPosition!!.zoom > AppMap.DEFAULT_CENTER_ON_ZOOM) {
                cu = CameraUpdateFactory.newLatLngZoom(newPosition.target, AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat())
            }

        }
        googleMap?.animateCamera(cu)
    }

    override val latLngBounds: GeoRect
        get() {
            // Same rectangle as visibleRegion; the !! throws when the map is null.
            val projection = googleMap?.projection

            val latLngBounds = projection?.visibleRegion?.latLngBounds

            return GeoRect(
                    Position(
                            latLngBounds!!.southwest.latitude,
                            latLngBounds.southwest.longitude
                    ),
                    Position(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude)
            )
        }

    override fun removeEventMarker(eventMarker: EventMarker) {
        // Only live objects are removed. Parts still in options form are skipped, so an event that
        // was never added causes no error.
        if (eventMarker.data.startMarker is Marker) {
            (eventMarker.data.startMarker as Marker).remove()
        }
        if (eventMarker.data.endMarker != null && eventMarker.data.endMarker is Marker) {
            (eventMarker.data.endMarker as Marker).remove()
        }
        if (eventMarker.data.route != null && eventMarker.data.route is Polyline) {
            (eventMarker.data.route as Polyline).remove()
        }
        if (eventMarker.data.routeBg != null && eventMarker.data.routeBg is Polyline) {
            (eventMarker.data.routeBg as Polyline).remove()
        }
    }

    /**
     * Converts the domain track points into map coordinates for polylines.
     */
    private fun toLatLng(points: List<com.jalberix.wialon.domain.entities.Position>): List<LatLng> {
        return points.map { p -> LatLng(p.latitude, p.longitude) }
    }

    companion object {
        /**
         * Border and inactive markers share 26, geofences sit at 25, and trips and active markers
         * share 27.
         */
        const val BORDERLINE_Z_INDEX = 26f
        const val MARKER_Z_INDEX = 26f
        const val GEOFENCES_Z_INDEX = 25f
        const val ACTIVE_MARKER_Z_INDEX = 27f
        const val LINE_Z_INDEX = 27f
        const val SPEEDING_LINE_Z_INDEX = 28f
        const val LINE_WIDTH_DP = 2f
        const val BORDERLINE_WIDTH_DP = 4f

        /**
         * These companion fields outlive any single controller and are shared by all of them. The
         * overlays belong to whichever GoogleMap added them.
         */
        private var mTileOverlay: TileOverlay? = null
        private var mPreloadTileOverlay: TileOverlay? = null
        private var mGeofencesTileOverlay: TileOverlay? = null
        private var minZoom: Int? = null
        private var maxZoom: Int? = null
        /**
         * Holds the last provider built by initMapLayer, possibly wrapped with the disk cache.
         */
        private var tileProvider: TileProvider? = null
        private var tileCache: DiskLruCache? = null
    }

    var lastZoom: Float = -1F

    /**
     * An inner class, so it can read the controller's activity. Construction throws if the
     * activity is null. Tiles are square, with the given size in pixels.
     */
    inner class MapsTileProvider(
            val layer: MapLayers.Layers,
            size: Int,
            densityConstant: Float = 1f,
            val baseUrl: String,
            sid: String = ""
    ) : UrlTileProvider(size, size) {
        private val mapLayer: MapLayers = MapLayers(layer, activity?.applicationContext!!)
        private val tilePath: List<String>

        init {
            val tilePath = mapLayer.getTilePath(sid, densityConstant)
            // Example: a template such as "/t/{Z}/{X}/{Y}.png" splits into "/t/", "Z", "/", "X",
            // "/", "Y" and ".png".
            this.tilePath = tilePath.split("\\{|\\}".toRegex())
        }

        override fun getTileUrl(x: Int, y: Int, z: Int): URL? {
            // Returning null means no tile exists for this zoom, so levels above the layer's
            // zoomMax stay empty.
            if (z > mapLayer.zoomMax) {
                return null
            }
            val sb = StringBuilder()
            val url = mapLayer.getUrl(baseUrl)
            sb.append(url)
            // The tile path is split on braces; single-letter parts are X/Y/Z placeholders
            for (tile in tilePath) {
                // Single-letter parts other than X, Y and Z fall through and are appended as
                // literal text.
                if (tile.length == 1) {
                    when (tile[0]) {
                        'X' -> {
                            sb.append(x)
                            continue
                        }
                        'Y' -> {
                            sb.append(y)
                            continue
                        }
                        'Z' -> {
                            sb.append(z)
                            continue
                        }
                        else -> {
                        }
                    }
                }
                sb.append(tile)
            }
            try {
                return URL(sb.toString())
            } catch (e: MalformedURLException) {
                // A malformed URL becomes an AssertionError, an Error that handlers catching
                // Exception do not intercept.
                throw AssertionError(e)
            }
        }
    }

    private fun getTileProvider(
            mapLayer: MapLayers.Layers,
            baseUrl: String,
            sid: String = "",
            useLowDensity: Boolean = false
    ): TileProvider {
        val tileProvider: TileProvider
        // Tiles scale with screen density. Example: density 2.75 gives (256 × 2.75).toInt() = 704
        // px tiles, and the density is also passed to getTilePath.
        if (resources != null && !useLowDensity) {
            val scale = resources!!.displayMetrics.density
            tileProvider = MapsTileProvider(
                    mapLayer,
                    (256 * scale).toInt(),
                    scale,
                    baseUrl,
                    sid
            )
        } else {
            // The low-density path uses plain 256 px tiles with densityConstant left at 1.
            tileProvider = MapsTileProvider(
                    mapLayer,
                    256,
                    sid = sid,
                    baseUrl = baseUrl
            )
        }
        return tileProvider
    }

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private val MAX_DISK_CACHE_BYTES = (100 * 1024 * 1024).toLong()

    fun openDiskCache(c: Context): DiskLruCache? {
        try {
            // Tiles are cached in a "tiles" folder under the external cache directory.
            val cacheDir = File(c.externalCacheDir, "tiles")
            return DiskLruCache.open(cacheDir, 1, 3, MAX_DISK_CACHE_BYTES)
        } catch (e: Exception) {
            Log.e("TAG", "Couldn't open disk cache.")
            return null
        }

    }

    fun clearDiskCache(c: Context) {
        // Opens its own cache instance, deletes it and closes it, swallowing errors. The shared
        // tileCache in the companion is not touched.
        val cache = openDiskCache(c) ?: return
        try {
            Log.e("TAG", "Clearing map tile disk cache")
            cache.delete()
            cache.close()
        } catch (ignored: Exception) {
        }

    }

    override fun centerOn(geoRect: GeoRect, padding: Int) {
        val metrics = DisplayMetrics()
        val windowManager = activity!!.windowManager

        windowManager.defaultDisplay.getMetrics(metrics)
        // The padding is subtracted once per dimension. Example: width 1080 px with padding 900 at
        // density 3 leaves 180 px, less than 240, so the camera does not move.
        if (metrics.heightPixels - padding < dpToPx(80f)) {
            return
        }
        if (metrics.widthPixels - padding < dpToPx(80f)) {
            return
        }

        // LatLngBounds throws IllegalArgumentException when the southwest latitude is greater than
        // the northeast latitude.
        val latLngBounds =
                LatLngBounds(LatLng(geoRect.southwest.latitude, geoRect.southwest.longitude),
                        LatLng(geoRect.northeast.latitude, geoRect.northeast.longitude))

        googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding))
    }

    override fun updateGeoFencesLayer(baseUrl: String, sid: String) {
        // Removes the current geofence overlay and builds a new one with the given URL and
        // session.
        hideGeoFences()
        showGeoFences(baseUrl, sid)
    }
}
