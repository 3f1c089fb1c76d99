/*
 * Implements the app's AppMap interface on a VTM map inside a Conductor controller, so screens can
 * show map tiles, unit and user markers, event routes and geofences without touching VTM directly.
 * One inflated map view is reused across controller instances through the activity's controllers
 * map, and the isfirst flag decides whether tile slots are rebuilt when the view is reused. The
 * map holds a fixed stack of layers addressed by the index constants: tile layers are swapped by
 * initMapLayer, geofence tiles by the geofence methods, and markers and route lines go into an
 * ItemizedLayer and three PathLayers. VTM input and animation events are turned into calls on the
 * AppMap listeners. onCreateView, which runs initMap, must come before any other method, since
 * most of them dereference map with !!.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import com.google.android.gms.maps.model.LatLng
import com.jalberix.vtm.AndroidMap
import com.jalberix.vtm.AndroidMarker
import com.jalberix.vtm.TextureMapView
import com.jalberix.vtm.tiling.UrlConnectionHttpEngine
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
import kotlin.math.log2
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.android.canvas.AndroidGraphics
import org.oscim.backend.canvas.Paint
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapPosition
import org.oscim.event.Event
import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.layers.PathLayer
import org.oscim.layers.tile.bitmap.BitmapTileLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.map.Map
import org.oscim.renderer.MapRenderer
import org.oscim.theme.styles.LineStyle
import org.oscim.tiling.source.bitmap.BitmapTileSource

class VtmMapController : Controller(), AppMap {

    /**
     * The layer constants are positions in map.layers(). Inserting at an index needs every lower
     * index to be filled, so empty placeholder layers are put in slots that have no content.
     */
    companion object {
        /**
         * A plain string used as the key into MainActivity.controllers, not a resource id.
         */
        const val VIEW_ID = "R.layout.controller_vtm_map"


        const val TILE_PRELOAD_LAYER = 1
        const val TILE_LAYER = 2
        const val GEOFENCES_LAYER = 3
        const val ROUTE_BACKGROUND_LAYER = 4
        const val ROUTE_LAYER = 5
        const val MARKERS_LAYER = 6
        const val SPEEDINGS_LAYER = 7

        /**
         * These live in the companion, so every instance of the controller shares them.
         * tileLruCache is opened lazily by initMapLayer and closed in onDestroyView. tileCaches
         * wraps it under the current layer's name.
         */
        private var tileCaches: VtmLruCache? = null
        private var tileLruCache: DiskLruCache? = null
    }

    override var onMarkerClickListener: OnMarkerClickListener? = null
    override var onMapClickListener: OnMapClickListener? = null
    override var onMapLongClickListener: OnMapLongClickListener? = null
    override var onMapReadyListener: OnMapReadyListener? = null
    override var onCameraChangeListener: OnCameraChangeListener? = null
    override var onMapUpdateListener: OnMapUpdateListener? = null
    override var onMapMovedByGestureListener: OnMapMovedByGestureListener? = null

    /**
     * The setter switches drag, zoom and rotation gestures and view clickability together. When
     * map is still null, only the stored flag changes, and the getter reports that flag rather
     * than the layer state.
     */
    override var mapEnable: Boolean = true
        get() = field
        set(value) {
            map?.eventLayer?.enableMove(value)
            map?.eventLayer?.enableZoom(value)
            map?.eventLayer?.enableRotation(value)
            mapView?.isClickable = value
            field = value
        }

    /**
     * The view that holds the vtm MapView.
     */
    private var mapView: TextureMapView? = null

    /**
     * Map instance.
     */
    private var map: AndroidMap? = null

    /**
     * Markers layer.
     */
    private var markersLayer: ItemizedLayer? = null

    /**
     * Current route path overlay.
     */
    private lateinit var mRouteOverlay: PathLayer

    /**
     * A white line, twice as wide as the route, drawn under it at ROUTE_BACKGROUND_LAYER so the
     * route shows an outline.
     */
    private lateinit var mRouteBgOverlay: PathLayer

    /**
     * A red overlay at SPEEDINGS_LAYER. It sits above MARKERS_LAYER, so speeding segments draw
     * over marker icons.
     */
    private lateinit var mrSpeedingRouteOverlay: PathLayer

    /**
     * Keep track of zoom
     */
    private var lastZoom = -1f

    /**
     * Top and bottom padding in pixels, recorded by setMapPadding. They shrink the area used by
     * visibleRegion, centerOnEventMarker and centerOn.
     */
    private var bottomMapPadding = 0
    var bottomPadding = 0

    /**
     * True when onCreateView inflated a new view, false when it reused the cached one. Only a new
     * view gets its tile slots reset in initMap.
     */
    var isfirst = true

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes for the on-disk tile cache.
     */
    private val MAX_DISK_CACHE_BYTES = (100 * 1024 * 1024).toLong()

    /**
     * Read only when markers are added. Toggling it does not add or remove labels that are already
     * on the map.
     */
    private var isUseUnitName = false

    private var topMapPadding = 0

    /**
     * Both listeners are kept so onDestroyView can unbind them. The map outlives this controller
     * through the reused view, and without unbinding it would keep calling back into a destroyed
     * controller.
     */
    private var inputListener: Map.InputListener? = null

    private var updateListener: Map.UpdateListener? = null

    /**
     * Reuses the view stored by onAttach or onDestroyView when there is one, so the VTM map and
     * its GL state survive across controllers. It inflates a new view only when nothing is cached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        isfirst = true

        var view: View? = null
        // The cached entry is a set holding at most the one view stored by onAttach or
        // onDestroyView. firstOrNull gives null when the set is empty.
        val controllers = (activity as MainActivity).controllers
        val set = controllers[VtmMapController.VIEW_ID]
        if (set != null) {
            view = set.firstOrNull()
        }

        if (view == null) {
            view = inflater.inflate(R.layout.controller_vtm_map, container, false)
        } else {
            // A reused view may still be attached to its previous container. Android rejects
            // adding a child that already has a parent, so the view is detached first.
            if (view!!.parent != null) {
                val rootViewGroup = view.parent as ViewGroup
                rootViewGroup.removeView(view)
                view.requestLayout()
            }
            // A reused view already holds tile layers, so initMap skips resetting them.
            isfirst = false
        }

        // initMap reads mapView, so it must be assigned before that call.
        mapView = view!!.findViewById(R.id.mapView)
        initMap(view)

        return view
    }

    /**
     * Records this view as the one the next onCreateView will reuse.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        (activity as MainActivity).controllers[VIEW_ID] = mutableSetOf(view)
    }

    /**
     * Stores the view for reuse and clears the listeners, so the surviving map cannot reach this
     * controller. It also closes the shared disk cache and nulls it, so the next initMapLayer
     * reopens it. If close throws, the field keeps its old value.
     */
    override fun onDestroyView(view: View) {
        (activity as MainActivity).controllers[VIEW_ID] = mutableSetOf(view)

        onMapReadyListener = null
        onMarkerClickListener = null
        onMapClickListener = null
        onMapLongClickListener = null
        onMapUpdateListener = null
        inputListener?.let { map?.input?.unbind(it) }
        updateListener?.let { map?.events?.unbind(it) }
        inputListener = null
        updateListener = null
        if (tileLruCache != null) {
            try {
                tileLruCache!!.close()
                tileLruCache = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        super.onDestroyView(view)
    }

    override fun zoomIn() {
        // 300 ms animation by a scale factor of 2, which is one zoom level in. zoomOut uses 0.5,
        // which is one level out.
        map!!.animator().animateZoom(300, 2.0, 0f, 0f)
        map!!.updateMap(true)
    }

    override fun zoomOut() {
        map!!.animator().animateZoom(300, 0.5, 0f, 0f)
        map!!.updateMap(true)
    }

    /**
     * Animates to a fixed coordinate at zoom level 4.
     */
    override fun centerOnGreenwich() {
        val mapPosition = MapPosition()
        mapPosition.setPosition(51.4934, 0.0098)
        mapPosition.setZoomLevel(4)
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * The bearing sign is flipped between VTM and MapCameraPosition: a VTM bearing of 30 is
     * reported as -30. Zoom and tilt are not filled in here.
     */
    override val cameraPosition: MapCameraPosition get() {
        val position = getCurrentMapPosition()
        val latLngZoom = MapCameraPosition()
        latLngZoom.bearing = -position.bearing
        latLngZoom.latitude = position.latitude
        latLngZoom.longitude = position.longitude
        return latLngZoom
    }

    /**
     * The given bearing goes to VTM as is, without the sign flip that the cameraPosition getter
     * applies.
     */
    override fun changeCameraPositionBearing(bearing: Float) {
        val position = getCurrentMapPosition()
        position.setBearing(bearing)
        map!!.animator().animateTo(position)
        map!!.updateMap(true)
    }

    /**
     * Only affects addUnitMarker calls made afterwards.
     */
    override fun showUnitsName(show: Boolean) {
        isUseUnitName = show
    }

    /**
     * Builds an uncached geofence tile layer for the session id and puts it in slot
     * GEOFENCES_LAYER. Firing POSITION_EVENT with the current position makes layers react as if
     * the camera had moved, so tiles for the current view are requested without a gesture.
     */
    override fun showGeoFences(baseUrl: String, sid: String) {
        try {
            val layers = map!!.layers()
            val geoFencesLayer = getTileLayer(MapLayers.Layers.JALBERIX_GEOFENCES, baseUrl, sid, useCache = false)
            // A size above GEOFENCES_LAYER means the slot exists, so its layer is detached and
            // removed before the new one is inserted at the same index.
            if (layers.size > GEOFENCES_LAYER) {
                layers[GEOFENCES_LAYER].onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, geoFencesLayer)
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The same steps as showGeoFences, except the layer is built before the layer list is read.
     */
    override fun updateGeoFencesLayer(baseUrl: String, sid: String) {
        try {
            val geoFencesLayer = getTileLayer(MapLayers.Layers.JALBERIX_GEOFENCES, baseUrl, sid, useCache = false)
            val layers = map!!.layers()
            if (layers.size > GEOFENCES_LAYER) {
                layers[GEOFENCES_LAYER].onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, geoFencesLayer)
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts an empty layer in the slot instead of leaving it out. This keeps ROUTE_BACKGROUND_LAYER
     * and the layers above it at their indices.
     */
    override fun hideGeoFences() {
        try {
            val layers = map!!.layers()
            if (layers.size > GEOFENCES_LAYER) {
                layers[GEOFENCES_LAYER].onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, VtmEmptyInitLayer(map))
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The viewport's integer zoom limits, as set by setMinMaxZoom, returned as Float.
     */
    override val maxZoomLevel: Float get() {
        return map!!.viewport().maxZoomLevel.toFloat()
    }

    override val minZoomLevel: Float get() {
        return map!!.viewport().minZoomLevel.toFloat()
    }

    /**
     * Initialise Map, its layers and event handlers.
     */
    private fun initMap(view: View) {
        // The background colour is set on MapRenderer as a whole, not on this one view.
        MapRenderer.setBackgroundColor(activity!!.getColorFromResource(R.color.app_background))
        map = mapView!!.map()

        // Runs on every input event, including taps that do not move the map. Zoom is log2 of the
        // scale, and the tilt argument is always 0.
        inputListener = object : Map.InputListener {
            override fun onInputEvent(event: Event?, motionEvent: MotionEvent?) {
                val position = getCurrentMapPosition()
                val zoom = log2(position.scale).toFloat()
                onMapMovedByGestureListener?.onMapMovedByGesture()
                onCameraChangeListener?.onCameraChangeListener(position.latitude, position.longitude, zoom, 0f)
            }
        }
        map!!.input.bind(inputListener!!)

        updateListener = object : Map.UpdateListener {
            override fun onMapEvent(event: Event?, mapPosition: MapPosition?) {
                // Only the end of an animation is reported. onMapUpdate fires only when the zoom
                // differs from the last reported one. lastZoom starts at -1, so the first
                // animation end always fires it.
                if (event == Map.ANIM_END) {
                    val position = getCurrentMapPosition()
                    val zoom = log2(position.scale).toFloat()

                    if (lastZoom != zoom) {
                        onMapUpdateListener?.onMapUpdate()
                        lastZoom = zoom
                    }
                    onCameraChangeListener?.onCameraChangeListener(position.latitude, position.longitude, zoom, 0f)
                }
            }
        }
        map!!.events.bind(updateListener!!)
        // Only a newly inflated view resets the tile slots. TILE_LAYER (2) is removed before
        // TILE_PRELOAD_LAYER (1) because removing index 1 first would shift the tile layer down
        // into index 1.
        if (isfirst)
            try {
                map?.clearMap()
                if (map!!.layers().size > TILE_LAYER) {
                    map!!.layers()[TILE_LAYER].onDetach()
                    map!!.layers().removeAt(TILE_LAYER)
                }
                if (map!!.layers().size > TILE_PRELOAD_LAYER) {
                    map!!.layers()[TILE_PRELOAD_LAYER].onDetach()
                    map!!.layers().removeAt(TILE_PRELOAD_LAYER)
                }

                // Empty layers keep slots 1 and 2 filled until initMapLayer supplies real tile
                // sources, so inserts at index 3 and above stay valid.
                val emptyInitLayer = VtmEmptyInitLayer(map)
                val tilePreloadLayer: Layer = VtmEmptyInitLayer(map) // empty layer instead of preload by default
                map!!.layers().add(TILE_PRELOAD_LAYER, tilePreloadLayer)
                map!!.layers().add(TILE_LAYER, emptyInitLayer)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        val mapLayers = map!!.layers()
        // Removes everything from GEOFENCES_LAYER upward, including overlays a previous controller
        // added to the reused map, before this controller adds its own.
        mapLayers.subList(GEOFENCES_LAYER, map!!.layers().size).clear()

        // The default symbol, centred on the point, for items that have no symbol of their own,
        // such as cluster markers.
        val bitmapMarker = AndroidGraphics.drawableToBitmap(resources, R.drawable.active_map_pin)
        val symbol = MarkerSymbol(bitmapMarker, MarkerSymbol.HotspotPlace.CENTER, true)
        markersLayer = ItemizedLayer(map, ArrayList(), symbol,
                object : ItemizedLayer.OnItemGestureListener<MarkerInterface> {
                    // Reports the tapped item's data field, which addUnitMarker sets to the unit's
                    // clusterData. Returning true consumes the tap.
                    override fun onItemSingleTapUp(index: Int, item: MarkerInterface?): Boolean {
                        onMarkerClickListener?.onMarkerClick((item as AndroidMarker).data)
                        return true
                    }

                    override fun onItemLongPress(index: Int, item: MarkerInterface?): Boolean {
                        return true
                    }
                })

        // route line
        val routeLineColor = ContextCompat.getColor(activity!!.applicationContext, R.color.event_track)
        // The route is 2 dp wide over a 4 dp white background, so 1 dp of white shows on each
        // side. Speeding lines are 2 dp and red.
        val routeLineStyle = LineStyle(routeLineColor, dpToPx(2f).toFloat(), Paint.Cap.ROUND)
        val routeBgLineColor = ContextCompat.getColor(activity!!.applicationContext, R.color.color_white)

        val routeBgLineStyle = LineStyle(routeBgLineColor, dpToPx(4f).toFloat(), Paint.Cap.ROUND)

        val speedingLineColor = ContextCompat.getColor(activity!!.applicationContext, R.color.red_2)
        val speedingLineStyle = LineStyle(speedingLineColor, dpToPx(2f).toFloat(), Paint.Cap.ROUND)

        mRouteOverlay = PathLayer(map, routeLineStyle)
        mrSpeedingRouteOverlay = PathLayer(map, speedingLineStyle)
        mRouteBgOverlay = PathLayer(map, routeBgLineStyle)

        // A long press converts the touch point to coordinates and reports the current zoom
        // truncated to Int. A plain click notifies the listener before the base class handles it.
        val clickLayer = object : VtmClickLayer(map!!) {
            override fun onMapLongClick(e: MotionEvent) {
                val position = fromScreenLocation(e.x, e.y)
                position?.let {
                    onMapLongClickListener?.onMapLongClick(it.latitude, it.longitude, zoom.toInt())
                }
            }

            override fun onMapClick(e: MotionEvent) {
                onMapClickListener?.onMapClick()
                super.onMapClick(e)
            }
        }
        val layers = map!!.layers()
        // A PathLayer with no points stands in the geofence slot until showGeoFences replaces it.
        layers.add(GEOFENCES_LAYER, PathLayer(map, routeLineStyle))
        layers.add(ROUTE_BACKGROUND_LAYER, mRouteBgOverlay)
        layers.add(ROUTE_LAYER, mRouteOverlay)
        layers.add(MARKERS_LAYER, markersLayer)
        layers.add(SPEEDINGS_LAYER, mrSpeedingRouteOverlay)
        // Appended last, so it sits above every indexed layer.
        layers.add(clickLayer)
        markersLayer?.removeAllItems()
        // onMapReady is posted 100 ms later rather than called directly, after the layer stack has
        // been rebuilt.
        view.postDelayed({
            onMapReadyListener?.onMapReady()
        }, 100)
        map!!.updateMap(true)
    }

    /**
     * Integer limits. They are also what maxZoomLevel and minZoomLevel report.
     */
    override fun setMinMaxZoom(minZoom: Int, maxZoom: Int) {
        map!!.viewport().minZoomLevel = minZoom
        map!!.viewport().maxZoomLevel = maxZoom
    }

    /**
     * Zoom value, where zoom 0 is zoomed out.
     */
    override val zoom: Float get() {
        // Scale is 2 to the power of the zoom level: a scale of 4096 gives 12.0, and fractional
        // scales give fractional zoom.
        return log2(getCurrentMapPosition().scale).toFloat()
    }


    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        // VTM views need the activity pause and resume forwarded so rendering stops and restarts
        // with the activity.
        mapView?.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        mapView?.onResume()
    }

    override val latLngBounds: GeoRect get() {
        // The viewport bounds with no extra margin, split into south-west (minimum) and north-east
        // (maximum) corners.
        val bounds = map!!.getBoundingBox(0)
        val southWest = Position(bounds.minLatitude, bounds.minLongitude)
        val northEast = Position(bounds.maxLatitude, bounds.maxLongitude)
        return GeoRect(southWest, northEast)
    }

    /**
     * Opens a "vtiles" directory under the external cache dir with format version 1 and one value
     * per entry. Any failure is logged and gives null, and callers then skip disk caching.
     */
    fun openDiskCache(c: Context): DiskLruCache? {
        try {
            val file = File(c.externalCacheDir, "vtiles")
            val version = 1
            val valueCount = 1
            return DiskLruCache.open(file, version, valueCount, MAX_DISK_CACHE_BYTES)
        } catch (e: Exception) {
            Log.e("TAG", "Couldn't open disk cache.")
        }

        return null
    }

    /**
     * Opens the shared disk cache if needed and rewraps it under this layer's name. It builds the
     * new tile layer before clearing, then replaces slots 2 and 1 in that order so the indices do
     * not shift. The tile layers are rebuilt whatever the value of clear.
     */
    override fun initMapLayer(mapLayer: MapLayers.Layers, baseUrl: String, sid: String, clear: Boolean) {
        try {
            if (tileLruCache == null) {
                tileLruCache = openDiskCache(activity!!.applicationContext)
            }

            if (tileLruCache != null) {
                tileCaches = VtmLruCache(mapLayer.name, tileLruCache!!)
            }

            val layers = map?.layers()
            val tileLayer = getTileLayer(mapLayer, baseUrl, sid)

            map!!.clearMap()
            if (layers!!.size > TILE_LAYER) {
                map!!.layers()[TILE_LAYER].onDetach()
                map!!.layers().removeAt(TILE_LAYER)
            }
            if (layers.size > TILE_PRELOAD_LAYER) {
                map!!.layers()[TILE_PRELOAD_LAYER].onDetach()
                map!!.layers().removeAt(TILE_PRELOAD_LAYER)
            }
            var preloadTileLayer: Layer = VtmEmptyInitLayer(map) // empty layer instead of preload by default
            // Only JALBERIX_MAPS gets a preload layer: uncached tiles at density 1.0, drawn
            // beneath the main layer. Other sources get an empty layer in that slot.
            if (mapLayer == MapLayers.Layers.JALBERIX_MAPS) {
                preloadTileLayer = getTileLayer(mapLayer, baseUrl, sid, useCache = false, useLowDensity = true)
            }

            map!!.layers().add(TILE_PRELOAD_LAYER, preloadTileLayer)
            map!!.layers().add(TILE_LAYER, tileLayer)

            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Creates a [BitmapTileLayer] for the given map layer.
     *
     * @param useCache - whether the disk tile cache is attached to the tile source
     *
     * @param useLowDensity - whether tiles are requested for density 1.0
     *
     * @return [BitmapTileLayer]
     */
    private fun getTileLayer(mapLayers: MapLayers.Layers, baseUrl: String, sid: String = "", useCache: Boolean = true, useLowDensity: Boolean = false): BitmapTileLayer {

        // Low density requests 1.0 tiles regardless of the screen. On a 3.0 screen the main layer
        // asks for 3.0 tiles and the preload layer asks for 1.0.
        val density: Float = if (useLowDensity) 1.0f else resources!!.displayMetrics.density
        // The source name joins the layer name and sid, so sources for different sessions get
        // different names. URL and tile path both come from MapLayers.
        val tileSourceLayer = BitmapTileSource.builder()
                .url(MapLayers(mapLayers, activity?.applicationContext!!).getUrl(baseUrl))
                .name(mapLayers.name + "_" + sid)
                .tilePath(MapLayers(mapLayers, activity?.applicationContext!!).getTilePath(sid, density))
                .httpFactory(UrlConnectionHttpEngine.OkHttpFactory())
                .build()
        // The disk cache is attached only when one exists and the caller allows it. Geofence and
        // preload layers always pass useCache = false.
        if (tileCaches != null && useCache) tileSourceLayer.setCache(tileCaches)

        return BitmapTileLayer(map!!, tileSourceLayer)
    }

    /**
     * Builds two AndroidMarkers at the unit's position: an icon marker, whose symbol is set later
     * by addUnitMarker(unitMarker, bitmap), and a label drawn from the unit name. The label's
     * hotspot fractions, 0.5 and -1.8 of the bitmap size, centre it horizontally and offset it
     * vertically from the point.
     */
    override fun createUnitMarker(unit: UnitModel, isActive: Boolean): UnitMarker {
        val marker = UnitMarker.createMarker(unit)

        val androidMarker = AndroidMarker(unit.id, "", "", GeoPoint(marker.latitude, marker.longitude))

        marker.data = androidMarker
        val textMarker = AndroidMarker(unit.id, marker.name, "", GeoPoint(marker.latitude, marker.longitude))
        val markerTextBitmap = textAsBitmap(marker.name, activity!!.resources.displayMetrics.density, activity!!.getColorFromResource(R.color.colorPrimary))
        val symbolText = MarkerSymbol(AndroidBitmap(markerTextBitmap), 0.5f, -1.8f, true)

        textMarker.setMarker(symbolText)

        marker.text = textMarker

        return marker
    }


    /**
     * The marker is removed, moved and added again rather than moved in place. The re-add goes
     * through addUnitMarker, so the label returns only when isUseUnitName is true.
     */
    override fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double): UnitMarker {
        removeUnitMarker(unitMarker)
        unitMarker.latitude = lat
        unitMarker.longitude = lng
        (unitMarker.data as? AndroidMarker)?.geoPoint = GeoPoint(lat, lng)
        (unitMarker.text as? AndroidMarker)?.geoPoint = GeoPoint(lat, lng)
        addUnitMarker(unitMarker)

        return unitMarker
    }

    override fun showTraffic(value: Boolean) {

    }

    /**
     * The user marker uses id -1 and a centred symbol. Unlike unit markers, it is added to the
     * layer and redrawn straight away.
     */
    override fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker? {
        val marker = UnitMarker(-1L, currentLocation.latitude, currentLocation.longitude, "", "")
        val point = AndroidMarker(-1, "", "", GeoPoint(marker.latitude, marker.longitude))
        point.setMarker(MarkerSymbol(AndroidBitmap(myLocationBitmap), MarkerSymbol.HotspotPlace.CENTER, true))
        marker.data = point
        markersLayer?.addItem(marker.data as AndroidMarker)
        map!!.updateMap(true)
        return marker
    }

    /**
     * Mutates and returns the same object. Only the point moves and no redraw is requested here,
     * so the screen updates at the map's next redraw. Without an AndroidMarker in data, only the
     * stored coordinates change.
     */
    override fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker {
        var newMyLocationMarker = myLocationMarker
        newMyLocationMarker.latitude = currentLocation.latitude
        newMyLocationMarker.longitude = currentLocation.longitude

        if (newMyLocationMarker.data == null) return newMyLocationMarker
        if (newMyLocationMarker.data !is AndroidMarker) return newMyLocationMarker


        (newMyLocationMarker.data as AndroidMarker).geoPoint = GeoPoint(currentLocation.latitude, currentLocation.longitude)
        return newMyLocationMarker
    }

    /**
     * A cluster marker has an AndroidMarker with id 0 and no symbol. It is not added to the map
     * here.
     */
    override fun createClusterMarker(lat: Double, lng: Double): UnitMarker {
        val marker = UnitMarker.createCluster(lat, lng)
        marker.data = AndroidMarker(0, "", "", GeoPoint(marker.latitude, marker.longitude))
        return marker
    }

    /**
     * Sets a centred symbol from the bitmap, then overwrites the marker's data with clusterData.
     * That value is what the tap listener reports. The name label goes in only when isUseUnitName
     * is true.
     */
    override fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap) {
        if (unitMarker.data == null) return
        if (unitMarker.data !is AndroidMarker) return

        val marker = unitMarker.data as AndroidMarker
        marker.setMarker(MarkerSymbol(AndroidBitmap(bitmapDescriptor), MarkerSymbol.HotspotPlace.CENTER, false))
        marker.data = unitMarker.clusterData
        markersLayer?.addItem(marker)
        if (unitMarker.text is AndroidMarker && isUseUnitName) markersLayer?.addItem(unitMarker.text as AndroidMarker)
        map!!.updateMap(true)
    }

    override fun addUnitMarkers(unitMarkers: List<UnitMarker>) {}


    /**
     * Adds the data marker with whatever symbol it already has, plus the label when names are
     * shown.
     */
    override fun addUnitMarker(unitMarker: UnitMarker) {

        markersLayer?.addItem(unitMarker.data as AndroidMarker)
        if (unitMarker.text is AndroidMarker && isUseUnitName) markersLayer?.addItem(unitMarker.text as AndroidMarker)
        map!!.updateMap(true)
    }

    /**
     * Removes the icon and the label even when names are hidden. Removing an item the layer does
     * not hold is passed to ItemizedLayer as is.
     */
    override fun removeUnitMarker(unitMarker: UnitMarker) {
        if (unitMarker.data is AndroidMarker) markersLayer?.removeItem(unitMarker.data as AndroidMarker)
        if (unitMarker.text is AndroidMarker) markersLayer?.removeItem(unitMarker.text as AndroidMarker)
        map!!.updateMap(true)
    }

    /**
     * One marker is centred at once at DEFAULT_CENTER_ON_ZOOM. Several are fitted as a bounding
     * box into the view reduced by 50 dp, then animated over 1000 ms. If the fit gives a level
     * above DEFAULT_CENTER_ON_ZOOM, the zoom is lowered to it.
     */
    override fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) {
        if (unitMarkers.isEmpty()) return

        val points = mutableListOf<GeoPoint>()
        unitMarkers.forEach {
            points.add(GeoPoint(it.latitude, it.longitude))
        }

        if (unitMarkers.size < 2) {

            map!!.setCenter(points[0].latitude, points[0].longitude, AppMap.DEFAULT_CENTER_ON_ZOOM)
            mapView!!.setPadding(dpToPx(50f), dpToPx(50f), dpToPx(50f), dpToPx(50f))
            map!!.updateMap(true)
        } else {
            val boundingBox = BoundingBox(points)
            mapView!!.setPadding(dpToPx(50f), dpToPx(50f), dpToPx(50f), dpToPx(50f))
            val mapPosition = MapPosition()
            mapPosition.setByBoundingBox(boundingBox, mapView!!.width - (dpToPx(50f)), mapView!!.height - (dpToPx(50f)))
            if (mapPosition.zoomLevel > AppMap.DEFAULT_CENTER_ON_ZOOM) mapPosition.setZoomLevel(AppMap.DEFAULT_CENTER_ON_ZOOM)
            map!!.animator().animateTo(1000, mapPosition)
            map!!.updateMap(true)
        }
    }

    /*
    * @param l
    * Map padding to left
    * @param t
    * Map padding to top
    * @param r
    * Map padding to right
    * @param b
    * Map padding to bottom
    * @return None
    */
    override fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean) {
        // The padding becomes fractions of the map height, and the view centre is shifted by their
        // difference. For height 1000, t = 100 and b = 300, the offset is 0.1 - 0.3 = -0.2.
        val y = b.toFloat() / map!!.height.toFloat()
        val y1 = t.toFloat() / map!!.height.toFloat()
        topMapPadding = t
        bottomMapPadding = b
        map?.viewport()?.setMapViewCenter(0f, y1 - y)
        // Setting the current position again and firing POSITION_EVENT makes layers redraw with
        // the new centre offset.
        map!!.setMapPosition(getCurrentMapPosition())
        map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
        map!!.updateMap(true)

        getCurrentMapPosition().also {
            val zoom = log2(it.scale).toFloat()
            onCameraChangeListener?.onCameraChangeListener(it.latitude, it.longitude, zoom, 0f)
        }
    }

    /**
     * TRIP and TOTAL events get start and finish markers with a route, SPEEDING gets a red
     * speeding path, and every other type gets one icon.
     */
    override fun createEventMarker(event: UnitEvent): EventMarker {
        val marker: EventMarker = when {
            EventType.fromInt(event.type) === EventType.TRIP ||
                    EventType.fromInt(event.type) === EventType.TOTAL -> {
                createTwoPointsEventMarker(event)
            }
            EventType.fromInt(event.type) === EventType.SPEEDING -> {
                createSpeedingMarker(event, event)
            }
            else -> {
                createOnePointEventMarker(event)
            }
        }
        return marker
    }


    /**
     * Keeps the order of the positions and presizes the list to their count.
     */
    private fun toLatLng(points: List<com.jalberix.wialon.domain.entities.Position>): List<LatLng> {
        return points
                .fold(ArrayList(points.size), { list: ArrayList<LatLng>, point ->
                    list.add(LatLng(point.latitude, point.longitude)); list
                })
    }

    /**
     * Reads only the second argument. The track must not be empty, since first() throws on an
     * empty list. Hotspot 0,0 puts each red dot's top-left corner on the point, and the track goes
     * into speedingRoute for the red overlay.
     */
    private fun createSpeedingMarker(trip: UnitEvent, speeding: UnitEvent): EventMarker {

        val startPoint = speeding.track.first()
        val endPoint = speeding.track.last()
        val startMarkerData = AndroidMarker("", "", GeoPoint(startPoint.latitude, startPoint.longitude))
        startMarkerData.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.red_dot)), 0f, 0f, true))


        val endMarkerData = AndroidMarker("", "", GeoPoint(endPoint.latitude, endPoint.longitude))
        endMarkerData.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.red_dot)), 0f, 0f, true))

        var points: MutableList<GeoPoint>? = null

        points = speeding.track.map {
            GeoPoint(it.latitude, it.longitude)
        } as MutableList<GeoPoint>

        val data = EventMarkerData(startMarker = startMarkerData, endMarker = endMarkerData, speedingRoute = points)
        return EventMarker(data)
    }

    private fun createOnePointEventMarker(e: UnitEvent): EventMarker {
        // from and its coordinates must be non-null. THEFT and FUELING use latDiff and lonDiff
        // instead, when both are present.
        var lat = e.from!!.latitude!!
        var lon = e.from!!.longitude!!
        if ((EventType.fromInt(e.type) === EventType.THEFT || EventType.fromInt(e.type) === EventType.FUELING) && e.latDiff != null && e.lonDiff != null) {
            lat = e.latDiff!!
            lon = e.lonDiff!!
        }
        val centerMarkerData = AndroidMarker("", "", GeoPoint(lat, lon))
        // BOTTOM_CENTER puts the icon's bottom edge on the point.
        centerMarkerData.setMarker(MarkerSymbol(AndroidBitmap(createEventIconBitmap(activity!!.applicationContext, EventType.fromInt(e.type)!!)), MarkerSymbol.HotspotPlace.BOTTOM_CENTER, true))

        val eventMarkerData = EventMarkerData(startMarker = centerMarkerData)
        return EventMarker(eventMarkerData)
    }

    private fun createTwoPointsEventMarker(event: UnitEvent): EventMarker {

        // The track must not be empty. Start and finish icons are anchored at 0.5, 0.9 of their
        // size, near the bottom centre.
        val startPoint = event.track.first()
        val endPoint = event.track.last()
        val startMarkerData = AndroidMarker("", "", GeoPoint(startPoint.latitude, startPoint.longitude))
        startMarkerData.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.ic_route_start)), 0.5f, 0.9f, true))

        val endMarkerData = AndroidMarker("", "", GeoPoint(endPoint.latitude, endPoint.longitude))
        endMarkerData.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.ic_route_finish)), 0.5f, 0.9f, true))

        var routePoints: MutableList<GeoPoint>? = null

        routePoints = event.track.map {
            GeoPoint(it.latitude, it.longitude)
        } as MutableList<GeoPoint>?

        val eventMarkerData = EventMarkerData(startMarker = startMarkerData, endMarker = endMarkerData, route = routePoints)
        return EventMarker(eventMarkerData)
    }

    /**
     * Gives null when the map is not ready or the projection returns no point.
     */
    override fun fromScreenLocation(x: Float, y: Float): Position? {
        val projection = map?.viewport()
        val point = projection?.fromScreenPoint(x, y)
        return point?.let {
            Position(it.latitude, it.longitude)
        }
    }

    override fun toScreenLocation(latitude: Double, longitude: Double): Point {
        val markerPos = org.oscim.core.Point()

        // Projects into a VTM point and truncates the coordinates to whole pixels.
        map!!.viewport().toScreenPoint(GeoPoint(latitude, longitude), markerPos)
        return Point(markerPos.x.toInt(), markerPos.y.toInt())
    }

    override val visibleRegion: GeoRect get() {
        // Converts the viewport box to Mercator values, then trims it by the padding fractions.
        // With 200 px top padding on a 1000 px view, 20% of the box height comes off one edge.
        val bbox = map!!.viewport().getBBox(null, 0)
        bbox.map2mercator()
        val bboxHeight = bbox.height
        var scale: Double = (topMapPadding.toFloat() / mapView!!.height).toDouble()
        val newBBoxHeight = bboxHeight * scale
        var top = bbox.ymin
        var bottom = bbox.ymax

        scale = (bottomMapPadding.toFloat() / mapView!!.height).toDouble()
        val newBbotHeight = bboxHeight * scale
        top += newBbotHeight
        bottom -= newBBoxHeight
        return GeoRect(Position(top, bbox.xmin), Position(bottom, bbox.xmax))
    }

    /**
     * setPoints replaces the earlier points, so only the last added route and speeding path are
     * shown. The route fills both the line and its white background.
     */
    override fun addEventMarker(eventMarker: EventMarker) {
        val eventMarkerData = eventMarker.data

        markersLayer?.addItem(eventMarkerData.startMarker as AndroidMarker)
        if (eventMarkerData.endMarker != null)
            markersLayer?.addItem(eventMarkerData.endMarker as AndroidMarker)

        eventMarkerData.route?.apply {
            mRouteOverlay.setPoints(this as List<GeoPoint>)
            mRouteBgOverlay.setPoints(this as List<GeoPoint>)
        }
        eventMarkerData.speedingRoute?.apply {
            mrSpeedingRouteOverlay.setPoints(this as List<GeoPoint>)
        }
        map!!.updateMap(true)
    }

    /**
     * A one-point event centres at DEFAULT_CENTER_ON_ZOOM. Otherwise start, end and route (or the
     * speeding path) are fitted into the view minus 50 dp per side and the map padding. At density
     * 3 on a 1080×1920 view with 200 and 400 px padding, that is 780×1020.
     */
    override fun centerOnEventMarker(eventMarker: EventMarker) {
        val startMarker: AndroidMarker = eventMarker.data.startMarker as AndroidMarker

        val mapPosition = MapPosition()

        if (eventMarker.data.endMarker == null) {
            mapPosition.setPosition(startMarker.geoPoint.latitude, startMarker.geoPoint.longitude)
            mapPosition.setZoomLevel(AppMap.DEFAULT_CENTER_ON_ZOOM)
        } else {
            val points = mutableListOf<GeoPoint>()
            points.add(startMarker.geoPoint)
            points.add((eventMarker.data.endMarker as AndroidMarker).geoPoint)
            eventMarker.data.route?.let {
                points.addAll(it as List<GeoPoint>)
            } ?: kotlin.run {
                if (eventMarker.data.speedingRoute != null) points.addAll(eventMarker.data.speedingRoute as List<GeoPoint>)
            }

            val boundingBox = BoundingBox(points)
            mapPosition.setByBoundingBox(boundingBox, mapView!!.width - (dpToPx(50f) * 2), mapView!!.height - (dpToPx(50f) * 2) - (topMapPadding + bottomMapPadding))
        }
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * Whenever the event has either path, all three overlays are cleared, not only the ones it
     * filled.
     */
    override fun removeEventMarker(eventMarker: EventMarker) {

        if (eventMarker.data.startMarker is AndroidMarker)
            markersLayer?.removeItem(eventMarker.data.startMarker as AndroidMarker)
        if (eventMarker.data.endMarker != null && eventMarker.data.endMarker is AndroidMarker)
            markersLayer?.removeItem(eventMarker.data.endMarker as AndroidMarker)
        if (eventMarker.data.route != null || eventMarker.data.speedingRoute != null) {
            mRouteOverlay.clearPath()
            mRouteBgOverlay.clearPath()
            mrSpeedingRouteOverlay.clearPath()
        }
        map!!.updateMap(true)
    }

    /**
     * Always uses DEFAULT_CENTER_ON_ZOOM, whatever the current zoom.
     */
    override fun centerOnUserMarker(marker: UnitMarker) {
        val mapPosition = MapPosition()
        mapPosition.setPosition(marker.latitude, marker.longitude)
        mapPosition.setZoomLevel(AppMap.DEFAULT_CENTER_ON_ZOOM)
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    override fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean) {
        val mapPosition = MapPosition()
        mapPosition.setPosition(unitMarker.latitude, unitMarker.longitude)
        // Keeps the current zoom, truncated to an integer, unless withZoom asks for
        // DEFAULT_CENTER_ON_ZOOM.
        mapPosition.setZoomLevel(zoom.toInt())
        if (withZoom) mapPosition.setZoomLevel(AppMap.DEFAULT_CENTER_ON_ZOOM)
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    override fun centerOn(geoRect: GeoRect, pading: Int) {
        val loc = listOf(
                GeoPoint(geoRect.southwest.latitude, geoRect.southwest.longitude),
                GeoPoint(geoRect.northeast.latitude, geoRect.northeast.longitude)
        )
        val boundingBox = BoundingBox(loc)
        val mapPosition = MapPosition()
        // The padding applies on every side, and the map's top and bottom padding also come off
        // the height. The zoom is capped at DEFAULT_CENTER_ON_ZOOM.
        mapPosition.setByBoundingBox(boundingBox, mapView!!.width - pading * 2, mapView!!.height - (topMapPadding + bottomMapPadding) - pading * 2)
        if (mapPosition.zoomLevel > AppMap.DEFAULT_CENTER_ON_ZOOM) mapPosition.setZoomLevel(AppMap.DEFAULT_CENTER_ON_ZOOM)
        map!!.animator().animateTo(mapPosition)
    }

    private fun getCurrentMapPosition(): MapPosition {
        // Returns a new MapPosition filled from the viewport, or a default one when the map is
        // null.
        return MapPosition().also { map?.viewport()?.getMapPosition(it) }
    }


}
