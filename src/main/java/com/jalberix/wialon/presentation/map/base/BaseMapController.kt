/*
 * Hosts an interchangeable map inside a Conductor child router and surrounds it with zoom,
 * compass, scale-line and my-location controls. A settings load triggered by update() reaches
 * onSettingsLoaded, which decides whether initMap must rebuild the map. initMap creates or reuses
 * the map controller, wires every listener into it and creates a new cluster manager, which then
 * receives unit markers through setItems and updateItems. A handler holding only a weak reference
 * to the controller drives the scale-line fade-out and the compass rotation through delayed
 * messages. The location button keeps its state in its view tag, and initMap must run only after
 * onCreateView because it reads the view with !!.
 */
package com.jalberix.wialon.presentation.map.base

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.clustering.ClusterIconGenerator
import com.jalberix.wialon.presentation.map.base.clustering.ClusterManager
import com.jalberix.wialon.presentation.map.base.clustering.IconGenerator
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.google.GoogleMapController
import com.jalberix.wialon.presentation.map.base.vtm.VtmMapController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.showOkDialog
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap
import com.jalberix.wialon.presentation.support.views.CatchTouchFrameLayout

import java.lang.ref.WeakReference

open class BaseMapController :
        BaseController<BaseMapContract.ContractView, BaseMapContract.Presenter>, BaseMapContract.ContractView {

    /**
     * The active map implementation; it is null until initMap runs and again after onDestroyView,
     * so most calls go through ?. and do nothing without a map.
     */
    private var appMap: AppMap? = null
    var onMapReadyListener: OnMapReadyListener? = null
    var cameraChangeListener: OnCameraChangeListener? = null
    /**
     * Default listener handed to every map built by initMap; replace it before initMap runs,
     * because later assignments are not pushed into an existing map.
     */
    var onMapUpdateListener: OnMapUpdateListener = BaseMapControllerOnMapUpdateListenerClosure(this)
    /**
     * Recreated by every initMap for the new map, and destroyed and cleared in onDestroyView.
     */
    private var clusterManager: ClusterManager<UnitMarker>? = null
    var iconGenerator: IconGenerator<UnitMarker>? = null

    var onMapClickListener: OnMapClickListener? = null
    var onMapLongClickListener: OnMapLongClickListener? = null
    var onMapMovedByGestureListener: OnMapMovedByGestureListener? = null
    var onMarkerClickListener: OnMarkerClickListener = BaseMapControllerOnMarkerClickListenerClosure()
    var mapReady: Boolean = false
    /**
     * The setter reaches only the current cluster manager; onSettingsLoaded assigns this after
     * initMap so the freshly created manager receives the value.
     */
    var isClustering: Boolean = false
        set(value) {
            field = value
            clusterManager?.setUseClustering(value)
        }
    /**
     * Forwarded to whichever icon generator initMap created last; like isClustering, it is
     * reassigned after each rebuild.
     */
    var isUseIcon: Boolean = false
        set(value) {
            field = value
            iconGenerator?.isUseIcon = value
        }
    /**
     * Applied immediately if a map exists, and initMap also passes it to each new map.
     */
    var isUseUnitName: Boolean = false
        set(value) {
            field = value
            appMap?.showUnitsName(value)
        }
    var currentLocation: Location? = null
    var showScaleLine = true
    var showNavButton = false
        set(value) {
            field = value
            if (view != null) {
                val controls = view!!.findViewById<LinearLayout>(R.id.top_controls)!!
                setVisible(value, controls)
            }
        }
    /**
     * True hides the zoom buttons no matter what showZoomButton or setMapPadding decide; INVISIBLE
     * keeps their layout space.
     */
    var disableZoomButton = false
        set(value) {
            field = value
            if (view != null) {
                val zoomButtons = view!!.findViewById<LinearLayout>(R.id.zoom_control)
                if (zoomButtons != null) {
                    if (value) zoomButtons.setVisibilityInvisible() else zoomButtons.setVisibilityVisible()
                }
            }
        }
    /**
     * Comes from settings; the buttons become visible only when this is true and disableZoomButton
     * is false.
     */
    private var showZoomButton = false
        set(value) {
            field = value
            if (view != null) {
                val zoomButtons = view!!.findViewById<LinearLayout>(R.id.zoom_control)
                if (zoomButtons != null) {
                    if (value && !disableZoomButton) zoomButtons.setVisibilityVisible()
                    else zoomButtons.setVisibilityInvisible()
                }
            }
        }
    /**
     * The traffic layer is actually shown only as showTraffic && !temporaryDisableTraffic, a rule
     * the map-ready callback repeats.
     */
    var showTraffic = false
        set(value) {
            field = value
            appMap?.showTraffic(value && !temporaryDisableTraffic)
        }
    /**
     * Set to true by addEventMarker while an event with a route is shown, and cleared by marker
     * and location methods; clearing it does not redraw traffic by itself.
     */
    var temporaryDisableTraffic = false
    /**
     * Marker for the device position, owned by the current map; it is removed and recreated
     * whenever a map becomes ready.
     */
    var myLocationMarker: UnitMarker? = null

    private var isNotificationsMap = false

    /**
     * Requires initMap to have run; with appMap null the !! throws.
     */
    fun getMapEnable(): Boolean = appMap!!.mapEnable

    fun setMapEnable(value: Boolean) {
        appMap?.mapEnable = value
    }

    /**
     * Time of the last map touch in milliseconds; 0 means no touch yet, and the scale-line tick
     * uses it to decide when to fade.
     */
    private var lastMapTouchTime: Long = 0

    /**
     * Stored as the tag of the location button. DISABLED means no location updates,
     * TRACKING_AND_FOLLOWING keeps the camera on the user marker, and TRACKING_AT_BACKGROUND keeps
     * updating the marker without moving the camera.
     */
    private enum class LocationButtonState {
        DISABLED, TRACKING_AND_FOLLOWING, TRACKING_AT_BACKGROUND
    }

    private var baseMapControllerReference = WeakReference(this)
    /**
     * Queued delayed messages reach the controller only through the weak reference, and the
     * handler ignores messages once it has been collected.
     */
    private val baseMapControllerHandler = BaseMapControllerHandler(baseMapControllerReference)

    @SuppressLint("HandlerLeak")
    class BaseMapControllerHandler(private val controllerReference: WeakReference<BaseMapController>) : Handler() {

        // Runs on the main looper. Both message kinds reschedule themselves while their condition
        // holds, so each acts as a polling loop that stops on its own.
        override fun handleMessage(msg: Message?) {
            val controller = controllerReference.get()
            if (controller != null) {
                when (msg?.what) {
                    // Scale-line loop, for example: a touch at t=0 queues a tick, and each tick
                    // re-arms after 1000 ms; a later touch resets lastMapTouchTime, and once more
                    // than 5000 ms pass without touches the line fades out and the loop ends.
                    UPDATE_SCALE_LINE -> if (controller.view?.findViewById<View>(R.id.scaleLine) != null) {
                        // lastMapTouchTime == 0 means the map hasn't been touched yet
                        if (controller.lastMapTouchTime > 0) {
                            if (System.currentTimeMillis() - controller.lastMapTouchTime > SCALE_LINE_SHOW_TIME_MILLIS) {
                                controller.showHideScaleLine(false)
                                // Drops any extra tick a touch may have queued, so no second loop
                                // keeps running after the fade-out.
                                removeMessages(UPDATE_SCALE_LINE)
                            } else {
                                // Starts the fade-in only when the line is not yet visible, so the
                                // animation is not restarted on every tick.
                                if (controller.view?.findViewById<ScaleLine>(R.id.scaleLine)?.visibility != View.VISIBLE) {
                                    controller.showHideScaleLine(true)
                                }
                                sendEmptyMessageDelayed(UPDATE_SCALE_LINE, 1000)
                            }
                        }
                    }

                    // Compass loop: while the bearing is not 0, rotate the compass and poll again
                    // after 10 ms; once the camera reaches north, hide it, which also ends the
                    // loop.
                    UPDATE_COMPASS -> if (controller.appMap != null) {
                        if (controller.view?.findViewById<View>(R.id.compassImageView) != null) {
                            var position: MapCameraPosition? = null
                            if (controller.appMap != null) {
                                position = controller.appMap!!.cameraPosition
                            }

                            if (position != null) {
                                if (position.bearing != 0f) {
                                    controller.showCompass(position)
                                    sendEmptyMessageDelayed(UPDATE_COMPASS, 10)
                                } else {
                                    controller.hideCompass()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        companion object {
            const val UPDATE_SCALE_LINE = 0
            const val UPDATE_COMPASS = 1
            /**
             * A touch keeps the scale line visible for this long, checked at the one-second tick
             * granularity.
             */
            private const val SCALE_LINE_SHOW_TIME_MILLIS = 5000
        }
    }

    /**
     * Also writes the flag into args so that the Bundle constructor can restore it when Conductor
     * recreates this controller.
     */
    constructor(isNotificationsMap: Boolean) {
        this.isNotificationsMap = isNotificationsMap
        args.putBoolean("isNotificationsMap", isNotificationsMap)
    }

    constructor(args: Bundle) : super(args) {
        isNotificationsMap = args.getBoolean("isNotificationsMap")
    }

    override fun createPresenter(): BaseMapPresenter = component.baseMapPresenter()

    /**
     * Marks the controller as freshly created through firstInit and needUpdate, so the next
     * settings load rebuilds the map inside this new view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_base_map)
        firstInit = true
        view.findViewById<FloatingActionButton>(R.id.minesImageView).setOnClickListener { appMap?.zoomOut() }
        view.findViewById<FloatingActionButton>(R.id.plusImageView).setOnClickListener { appMap?.zoomIn() }
        view.findViewById<CatchTouchFrameLayout>(R.id.baseMap)
                .registerMapFrameLayoutListener(object :
                        CatchTouchFrameLayout.CatchTouchFrameLayoutListener {
                    // Every touch either starts the scale-line loop after 200 ms (line hidden) or
                    // just redraws the line (loop already running), and it rotates the compass if
                    // the map is not facing north.
                    override fun onTouch(ev: MotionEvent) {
                        if (showScaleLine) {
                            lastMapTouchTime = System.currentTimeMillis()
                            val scaleLine = view.findViewById<ScaleLine>(R.id.scaleLine)
                            if (scaleLine.visibility != View.VISIBLE) {
                                baseMapControllerHandler.sendEmptyMessageDelayed(BaseMapControllerHandler.UPDATE_SCALE_LINE, 200)
                            } else {
                                view.findViewById<ScaleLine>(R.id.scaleLine).invalidate()
                            }
                        }
                        if (appMap != null) {
                            val gmCameraPosition = appMap?.cameraPosition
                            if (gmCameraPosition != null && gmCameraPosition.bearing != 0f) {
                                showCompass(gmCameraPosition)
                            }
                        }
                    }
                })
        view.findViewById<FloatingActionButton>(R.id.compassImageView).hide()
        // Turns the camera back to north, then starts the compass loop so the icon follows the
        // rotation and hides itself once the bearing is 0.
        view.findViewById<FloatingActionButton>(R.id.compassImageView).setOnClickListener {
            if (appMap != null) {
                val cameraPosition = appMap?.cameraPosition
                if (cameraPosition != null) {
                    appMap?.changeCameraPositionBearing(0f)
                }
            }
            baseMapControllerHandler.sendEmptyMessage(BaseMapControllerHandler.UPDATE_COMPASS)
        }
        view.findViewById<FloatingActionButton>(R.id.targetImageView).tag = LocationButtonState.DISABLED
        // Cycles the location state: DISABLED asks for permission and starts updates, and the
        // first fix then switches to following. Following goes back to DISABLED and removes the
        // marker. Background goes back to following and recenters on the user.
        view.findViewById<FloatingActionButton>(R.id.targetImageView).setOnClickListener { v ->
            baseMapControllerHandler.removeMessages(BaseMapControllerHandler.UPDATE_SCALE_LINE)
            showHideScaleLine(false)
            val fab = v as FloatingActionButton
            when (fab.tag as? LocationButtonState) {
                LocationButtonState.DISABLED -> checkLocationPermission()
                LocationButtonState.TRACKING_AND_FOLLOWING -> {
                    fab.tag = LocationButtonState.DISABLED
                    fab.setImageResource(R.drawable.ic_btn_near_line)
                    stopListeningLocationUpdates()
                }
                LocationButtonState.TRACKING_AT_BACKGROUND -> {
                    fab.tag = LocationButtonState.TRACKING_AND_FOLLOWING
                    fab.setImageResource(R.drawable.ic_btn_near_me)
                    updateMyLocationMarker()
                }
                else -> {
                }
            }
        }

        // Records this view's Conductor instance id in the companion field.
        instance = instanceId
        needUpdate = true
        return view
    }

    /**
     * Each activation sets needUpdate, so the settings that arrive afterwards always rebuild the
     * map.
     */
    override fun update(isActive: Boolean) {
        if (isActive) {
            needUpdate = true
            presenter?.loadSettings(isNotificationsMap)
        }
    }

    /**
     * Decides whether the map must be rebuilt. A change of session, first init, or a change in
     * clustering, icons, traffic or layer forces it; without a rebuild, only newly enabled
     * geofences are applied directly.
     */
    override fun onSettingsLoaded(settings: Settings) {
        // Geofences are removed when the setting is turned off, unless forceShowGeoFences keeps
        // them.
        if (!forceShowGeoFences && showGeoFences && !settings.isShowGeofences) {
            appMap?.hideGeoFences()
        }
        baseUrl = settings.baseUrl
        showZoomButton = settings.isShowZoomButton
        if (!settings.sessionId.equals(sid) || firstInit || isClustering != settings.isClustering || isUseIcon != settings.isUseIcon || showTraffic != settings.isUseGoogleTraffic || currentMapLayer != settings.currentMapLayer) {
            needUpdate = true
        }
        sid = settings.sessionId
        // Example: geofences go from off to on with no rebuild pending, so they are requested now;
        // when a rebuild is pending, the map-ready callback shows them instead.
        if (!needUpdate && showGeoFences != settings.isShowGeofences && settings.isShowGeofences) {
            showGeofences(sid)
        }
        // Assigned before initMap so that the map-ready callback reads the new value.
        showGeoFences = settings.isShowGeofences
        if (needUpdate) {
            settings.currentMapType
            // the map provider is fixed at build time
            val mapType = if ("GoogleMaps" != "Mapbox" && "GoogleMaps" != "VTM") MapType.MAP_GOOGLE else MapType.MAP_VTM
            initMap(mapType, settings.currentMapLayer)
            currentMapLayer = settings.currentMapLayer
            firstInit = false
            // These setters run after initMap, so they reach the new cluster manager, icon
            // generator and map.
            isClustering = settings.isClustering
            isUseIcon = settings.isUseIcon
            isUseUnitName = settings.isUseUnitName
            showTraffic = settings.isUseGoogleTraffic
        }
        // Cleared on every path, so the next load rebuilds only if update, onCreateView or a
        // changed setting sets it again.
        needUpdate = false
    }

    override fun centerOnGreenwich() {
        appMap?.centerOnGreenwich()
    }

    /**
     * Confirming the dialog lets the presenter change the settings.
     */
    override fun showTooManyUnitsDialog() {
        showOkDialog(activity, activity?.getString(R.string.grouping_will_be_turned_on)) {
            presenter.changeSettings()
        }
    }

    /**
     * Callbacks are detached before destroy so that the manager cannot call back into this
     * controller during teardown.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        appMap = null
        clusterManager?.setCallbacks(null)
        clusterManager?.destroy()
        clusterManager = null
    }

    /**
     * Session id passed with baseUrl to the geofence and map-layer requests.
     */
    var sid: String = ""
    var baseUrl: String = ""
    /**
     * True until the first rebuild finishes; the map-ready callback passes it as the clear flag of
     * changeMapLayer.
     */
    var firstInit: Boolean = true
    var needUpdate: Boolean = true
    private fun showGeofences(sid: String) {
        appMap?.showGeoFences(baseUrl, sid)
    }

    // change geofences by url
    fun updateGeoFencesLayer() {
        appMap?.updateGeoFencesLayer(baseUrl, sid)
    }

    /**
     * -1 never equals a loaded layer, so the first settings comparison always counts as a change.
     */
    var currentMapLayer: Int = -1
    var showGeoFences = false
    var forceShowGeoFences = false

    fun setMinMaxZoom(minZoom: Int, maxZoom: Int) {
        appMap?.setMinMaxZoom(minZoom, maxZoom)
    }

    /**
     * Needs the view, because it reads it with !!. The child router in R.id.map keeps one root
     * under a single tag for both map types, giving three cases: no root means a new controller; a
     * root with an attached view is reused; a root whose view has no parent is replaced.
     */
    fun initMap(mapType: MapType = MapType.MAP_GOOGLE, mapLayer: Int = 0) {
        // The previous map and cluster manager are dropped first, so nothing keeps pointing at a
        // map that is being replaced.
        appMap = null
        clusterManager?.destroy()
        clusterManager = null
        val router = getChildRouter(view!!.findViewById<FrameLayout>(R.id.map))
        val tag = "GOOGLE_MAP"
        if (!router.hasRootController()) {
            appMap = when (mapType) {
                MapType.MAP_GOOGLE -> GoogleMapController()
                MapType.MAP_VTM -> VtmMapController()
            }
            router.setRoot(RouterTransaction.with(appMap as Controller).tag(tag))
        } else {
            appMap = when (mapType) {
                MapType.MAP_GOOGLE -> router.getControllerWithTag(tag) as GoogleMapController
                MapType.MAP_VTM -> router.getControllerWithTag(tag) as VtmMapController
            }
            val mapView = (appMap as Controller).view
            if ((if (mapView == null) null else mapView.parent) == null) {
                appMap = when (mapType) {
                    MapType.MAP_GOOGLE -> GoogleMapController()
                    MapType.MAP_VTM -> VtmMapController()
                }
                router.setRoot(RouterTransaction.with(appMap as Controller).tag(tag))
            } else {
                // A reused map has already reported ready, so the callback is faked after 10 ms;
                // by then the listener assigned further down is in place and is the one that
                // fires.
                view!!.postDelayed({
                    appMap?.onMapReadyListener?.onMapReady()
                }, 10)
            }
        }
        // The scale line reads its measurements from the current map, so it has to be registered
        // again for every new map.
        view!!.findViewById<ScaleLine>(R.id.scaleLine).registerMap(appMap!!)
        appMap!!.showUnitsName(isUseUnitName)
        // Runs whenever the map becomes ready. It applies zoom limits, the layer, traffic and
        // geofences, then notifies the outer listener. It also replaces the location marker, whose
        // old instance belonged to the previous map.
        appMap!!.onMapReadyListener = object : OnMapReadyListener {
            override fun onMapReady() {
                mapReady = true
                setMinMaxZoom(AppMap.DEFAULT_MIN_ZOOM, AppMap.DEFAULT_MAX_ZOOM)
                changeMapLayer(MapLayers.fromInt(mapLayer), firstInit)
                onMapReadyListener?.onMapReady()
                appMap?.showTraffic(showTraffic && !temporaryDisableTraffic)
                if (showGeoFences || forceShowGeoFences) {
                    showGeofences(sid)
                } else {
                    appMap?.hideGeoFences()
                }
                myLocationMarker?.let {
                    if (appMap != null) {
                        appMap?.removeUnitMarker(it)
                        myLocationMarker = null
                    }
                }
                // The marker is recreated only while the location button is in one of the two
                // tracking states and a location is already known.
                if (view?.findViewById<FloatingActionButton>(R.id.targetImageView) != null
                        && (getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton)?.tag is LocationButtonState
                        && (getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton)?.tag != LocationButtonState.DISABLED)
                    try {
                        if (currentLocation != null && appMap != null) {
                            val pin = vectorDrawableToBitmap(applicationContext!!, R.drawable.ic_me_map)
                            myLocationMarker = if (appMap != null) {
                                appMap!!.createUserMarker(currentLocation!!, pin)
                            } else {
                                null
                            }
                            // When following, the camera centers on the new marker. In background
                            // mode the marker is only moved to the current location.
                            if ((getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton)?.tag == LocationButtonState.TRACKING_AND_FOLLOWING) {
                                if (appMap != null) {
                                    appMap!!.centerOnUserMarker(myLocationMarker!!)
                                }
                                temporaryDisableTraffic = false
                            } else {
                                myLocationMarker = if (appMap != null) {
                                    appMap!!.updateUserPosition(myLocationMarker!!, currentLocation!!)
                                } else {
                                    null
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

            }
        }
        appMap!!.onMarkerClickListener = onMarkerClickListener
        appMap!!.onMapUpdateListener = onMapUpdateListener
        appMap!!.onMapClickListener = onMapClickListener
        appMap!!.onMapLongClickListener = onMapLongClickListener
        appMap!!.onMapMovedByGestureListener = onMapMovedByGestureListener
        // On every camera move it forwards the event, dims the zoom button that has reached its
        // limit, redraws a visible scale line and checks whether following should stop.
        appMap!!.onCameraChangeListener = object : OnCameraChangeListener {
            override fun onCameraChangeListener(latitude: Double, longitude: Double, zoom: Float, bearing: Float) {
                cameraChangeListener?.onCameraChangeListener(latitude, longitude, zoom, bearing)
                if (appMap == null) {
                    return
                }
                setEnabled(view!!.findViewById(R.id.plusImageView), zoom < appMap!!.maxZoomLevel)
                setEnabled(view!!.findViewById(R.id.minesImageView), zoom > appMap!!.minZoomLevel)
                if (view!!.findViewById<ScaleLine>(R.id.scaleLine) != null) {
                    if (view!!.findViewById<View>(R.id.scaleLine).visibility == View.VISIBLE) {
                        view!!.findViewById<View>(R.id.scaleLine).invalidate()
                    }
                }
                // Following stops when the user marker leaves the central 30% of the visible width
                // and height. Example: visible area 1000x2000 px at 0,0 gives target left 350,
                // right 650, top 700 and bottom 1300.
                if (currentLocation != null
                        && (getView()?.findViewById<FloatingActionButton>(R.id.targetImageView)?.tag as LocationButtonState) == LocationButtonState.TRACKING_AND_FOLLOWING && myLocationMarker != null) {
                    // stop following once the user's marker leaves the central part of the visible map
                    val markerPos = myLocationMarker!!
                    val locationByClusterPos1 = appMap!!.toScreenLocation(markerPos.latitude, markerPos.longitude)
                    val cameraMap = appMap!!.visibleRegion
                    val locationByClusterPos2 = appMap!!.toScreenLocation(cameraMap.southwest.latitude, cameraMap.southwest.longitude)
                    val locationByClusterPos3 = appMap!!.toScreenLocation(cameraMap.northeast.latitude, cameraMap.northeast.longitude)
                    val cameraMapF = RectF(
                            locationByClusterPos2.x.toFloat(), locationByClusterPos3.y.toFloat(),
                            locationByClusterPos3.x.toFloat(), locationByClusterPos2.y.toFloat())
                    val marginsSizeH = cameraMapF.width() * 0.3f
                    val marginsSizeV = cameraMapF.height() * 0.3f
                    val targetRectF = RectF(
                            cameraMapF.left + (cameraMapF.width() - marginsSizeH) / 2,
                            cameraMapF.top + (cameraMapF.height() - marginsSizeV) / 2,
                            cameraMapF.right - (cameraMapF.width() - marginsSizeH) / 2,
                            cameraMapF.bottom - (cameraMapF.height() - marginsSizeV) / 2)
                    val m = Matrix()
                    // The target box is rotated by the bearing around its center, and mapRect
                    // replaces it with the bounding box of the rotated rectangle.
                    m.setRotate(appMap!!.cameraPosition.bearing, targetRectF.centerX(), targetRectF.centerY())
                    m.mapRect(targetRectF)
                    if (!targetRectF.contains(locationByClusterPos1.x.toFloat(), locationByClusterPos1.y.toFloat())) {
                        val fab = getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton
                        // Switches to background tracking: location updates continue but the
                        // camera no longer follows.
                        fab?.setImageResource(R.drawable.ic_btn_location)
                        fab?.tag = LocationButtonState.TRACKING_AT_BACKGROUND
                    }
                }
            }
        }
        // A new icon generator and cluster manager belong to each map. Their click callbacks hand
        // both clusters and single items to onMarkerClickListener and return true to consume the
        // click.
        iconGenerator = ClusterIconGenerator(applicationContext!!)
        clusterManager = ClusterManager(appMap!!)
        clusterManager?.setIconGenerator(iconGenerator!!)
        clusterManager?.setCallbacks(object : ClusterManager.Callbacks<UnitMarker> {
            override fun onClusterClick(cluster: Cluster<UnitMarker>): Boolean {
                onMarkerClickListener.onMarkerClick(cluster)
                return true
            }

            override fun onClusterItemClick(clusterItem: UnitMarker): Boolean {
                onMarkerClickListener.onMarkerClick(clusterItem)
                return true
            }
        })
        // A click on the root view reaches the current map-click listener, if one is set.
        view!!.setOnClickListener { onMapClickListener?.onMapClick() }
    }

    /**
     * Disabled controls stay visible but are dimmed to 30% opacity.
     */
    private fun setEnabled(view: View, enabled: Boolean) {
        view.alpha = if (enabled) 1f else 0.3f
        view.isEnabled = enabled
    }

    /**
     * An empty list returns early, so the map never receives it.
     */
    fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) {
        if (unitMarkers.isEmpty()) {
            return
        }

        appMap?.centerOnUnitMarkers(unitMarkers)
    }

    /**
     * The x values go into the second Position argument and the y values into the first. For
     * example, (10.0, 50.0, 11.0, 51.0) gives GeoRect(Position(50.0, 10.0), Position(51.0, 11.0)).
     */
    fun centerOn(minX: Double, minY: Double, maxX: Double, maxY: Double, padding: Int) {
        centerOn(GeoRect(Position(minY, minX), Position(maxY, maxX)), padding)
    }

    fun centerOn(geoRect: GeoRect, padding: Int) {
        appMap?.centerOn(geoRect, padding)
    }

    /**
     * A zooming center request made while following first switches to background tracking, so the
     * check below lets the unit be centered. With withZoom false, following continues and the
     * request is skipped.
     */
    fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean = true) {
        if (currentLocation != null && (getView()?.findViewById<FloatingActionButton>(R.id.targetImageView)?.tag as LocationButtonState) == LocationButtonState.TRACKING_AND_FOLLOWING && myLocationMarker != null && withZoom) {
            val fab = getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton
            fab?.setImageResource(R.drawable.ic_btn_location)
            fab?.tag = LocationButtonState.TRACKING_AT_BACKGROUND
        }
        val targetTag = (getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton)?.tag
        if (targetTag != null && targetTag is LocationButtonState && targetTag == LocationButtonState.TRACKING_AND_FOLLOWING) {
            // do not center on the unit while the map follows the user's location
        } else {
            appMap?.centerOnUnitMarker(unitMarker, withZoom)
        }
    }

    /**
     * Returns null when the unit has no position or when no map exists yet.
     */
    fun createUnitMarker(unit: UnitModel, isActive: Boolean = false): UnitMarker? {
        val position = unit.position
        return if (position != null) appMap?.createUnitMarker(unit, isActive) else null
    }

    /**
     * Uses the same setItems path as addUnitMarkers, with a one-element list.
     */
    fun addUnitMarker(unitMarker: UnitMarker) {
        clusterManager?.setItems(listOf(unitMarker))
    }

    fun updateUnitMarker(unitMarker: UnitMarker) {
        clusterManager?.updateItems(listOf(unitMarker))
    }

    /**
     * Moves the marker, centers on it, then reclusters so groupings reflect the new position.
     */
    fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double) {
        appMap?.updateUnitMarkerPosition(unitMarker, lat, lng)
        appMap?.centerOnUnitMarker(unitMarker)
        clusterManager?.cluster()
    }

    /**
     * Only clears the traffic flag; the layer itself changes the next time showTraffic or the
     * map-ready callback applies it.
     */
    fun addUnitMarkers(unitMarkers: List<UnitMarker>) {
        clusterManager?.setItems(unitMarkers)
        temporaryDisableTraffic = false
    }

    fun updateUnitMarkers(unitMarkers: List<UnitMarker>) {
        clusterManager?.updateItems(unitMarkers)
        temporaryDisableTraffic = false
    }

    /**
     * Before API 23 permissions are granted at install time, so updates start at once. Otherwise,
     * if the permission is missing, the updates start from onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity!!,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_ACCESS_FINE_LOCATION)
            } else {
                startListeningLocationUpdates()
            }
        } else {
            startListeningLocationUpdates()
        }
    }

    /**
     * clear is forwarded to the map, and the ready callback passes firstInit as its value.
     */
    fun changeMapLayer(layer: MapLayers.Layers, clear: Boolean = false) {
        appMap?.initMapLayer(layer, baseUrl, sid, clear)
    }

    /**
     * The zoom buttons are shown only when the bottom padding b stays below view height minus
     * zoom-control height minus top-controls height. Example: 1600, 300 and 200 give a threshold
     * of 1100, so b=800 shows them and b=1200 hides them.
     */
    fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean = false) {
        if (view == null || appMap == null) {
            return
        }
        val defaultBottomPadding = view!!.height - view!!.findViewById<LinearLayout>(R.id.zoom_control)!!.height
        val topPadding = defaultBottomPadding - view?.findViewById<LinearLayout>(R.id.top_controls)!!.height
        val zoomButtons = view?.findViewById<RelativeLayout>(R.id.bottomControls)
        // The margins go onto the bottom controls, and requestLayout at the end applies them.
        val layoutParams = zoomButtons?.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(l, t, r, b)
        if (b < topPadding) {
            if (view != null && showZoomButton && !disableZoomButton) {
                val konspektZoomButton = view!!.findViewById<LinearLayout>(R.id.zoom_control)
                if (konspektZoomButton != null) konspektZoomButton.setVisibilityVisible()
            }
        } else {
            if (view != null) {
                val konspektZoomButton = view!!.findViewById<LinearLayout>(R.id.zoom_control)
                if (konspektZoomButton != null) konspektZoomButton.setVisibilityInvisible()
            }
        }
        appMap?.setMapPadding(l, t, r, b, isNeedCenter)
        if (view != null) {
            view!!.requestLayout()
        }
    }

    /**
     * Trip and total events need a non-empty track, otherwise no marker is created; other event
     * types are always passed to the map.
     */
    fun createEventMarker(e: UnitEvent): EventMarker? {
        if (e.type == EventType.TRIP.value || e.type == EventType.TOTAL.value) {
            if (e.track == null || e.track!!.isEmpty()) {
                return null
            }
        }
        return appMap?.createEventMarker(e)
    }

    fun fromScreenLocation(x: Float, y: Float): Position? = appMap?.fromScreenLocation(x, y)

    /**
     * Showing an event clears all unit markers from the cluster manager. An event with a route
     * also turns traffic off and raises temporaryDisableTraffic until the event is removed or
     * units come back.
     */
    fun addEventMarker(eventMarker: EventMarker) {
        hideCompass()
        clusterManager?.setItems(emptyList())
        appMap?.addEventMarker(eventMarker)
        temporaryDisableTraffic = if (eventMarker.data.route != null) {
            appMap?.showTraffic(false)
            true
        } else {
            appMap?.showTraffic(showTraffic)
            false
        }
    }

    /**
     * Following is dropped first so that later location fixes do not pull the camera away from the
     * event.
     */
    fun centerOnEventMarker(eventMarker: EventMarker) {
        if (currentLocation != null && (getView()?.findViewById<FloatingActionButton>(R.id.targetImageView)?.tag as LocationButtonState) == LocationButtonState.TRACKING_AND_FOLLOWING && myLocationMarker != null) {
            val fab = getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton
            fab?.setImageResource(R.drawable.ic_btn_location)
            fab?.tag = LocationButtonState.TRACKING_AT_BACKGROUND
        }
        appMap?.centerOnEventMarker(eventMarker)
    }

    /**
     * Restores the user's traffic choice and clears the temporary override raised by
     * addEventMarker.
     */
    fun removeEventMarker(em: EventMarker) {
        appMap?.removeEventMarker(em)
        appMap?.showTraffic(showTraffic)
        temporaryDisableTraffic = false
    }

    private fun startListeningLocationUpdates() {
        presenter.startLocationUpdate()
    }

    override fun onLocationLoaded(location: Location) {
        currentLocation = location
        updateMyLocationMarker()
    }

    /**
     * The first fix creates the marker, switches the button to following and centers on it. Later
     * fixes only move the marker and recenter while following. Exceptions are printed and
     * swallowed.
     */
    private fun updateMyLocationMarker() {
        try {
            if (currentLocation != null && appMap != null) {
                if (myLocationMarker == null) {
                    getView()?.findViewById<FloatingActionButton>(R.id.targetImageView)?.tag = LocationButtonState.TRACKING_AND_FOLLOWING
                    getView()?.findViewById<FloatingActionButton>(R.id.targetImageView)?.setImageResource(R.drawable.ic_btn_near_me)
                    val pin = vectorDrawableToBitmap(applicationContext!!, R.drawable.ic_me_map)
                    myLocationMarker = if (appMap != null) appMap!!.createUserMarker(currentLocation!!, pin) else null
                    if (appMap != null) appMap!!.centerOnUserMarker(myLocationMarker!!)
                    temporaryDisableTraffic = false
                } else {
                    myLocationMarker = if (appMap != null) appMap!!.updateUserPosition(myLocationMarker!!, currentLocation!!) else null
                    if (view?.findViewById<View>(R.id.targetImageView) != null && (getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton)?.tag is LocationButtonState &&
                            (getView()?.findViewById<View>(R.id.targetImageView) as? FloatingActionButton)?.tag == LocationButtonState.TRACKING_AND_FOLLOWING) {
                        if (appMap != null) appMap!!.centerOnUserMarker(myLocationMarker!!)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The marker is removed, and the reference cleared, only while a map exists.
     */
    private fun stopListeningLocationUpdates() {
        presenter.stopLocationUpdate()
        myLocationMarker?.let {
            if (appMap != null) {
                appMap!!.removeUnitMarker(it)
                myLocationMarker = null
            }
        }
    }

    /**
     * Only the request code of this controller with a granted first result starts the updates; a
     * denial leaves the button in DISABLED.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_ACCESS_FINE_LOCATION && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListeningLocationUpdates()
        }
    }

    /**
     * Rotates the icon by 360 minus the bearing, so a bearing of 90 gives 270 and the icon keeps
     * pointing north. A duration of 0 applies it at once.
     */
    private fun showCompass(cameraPosition: MapCameraPosition) {
        view?.findViewById<FloatingActionButton>(R.id.compassImageView)?.show()
        ViewCompat.animate(view?.findViewById<FloatingActionButton>(R.id.compassImageView)!!)
                .rotation((360 - cameraPosition.bearing))
                .withLayer()
                .setDuration(0)
                .setInterpolator(LinearInterpolator())
                .start()
    }

    /**
     * Also cancels the compass loop, so no queued tick shows the compass again.
     */
    private fun hideCompass() {
        view?.findViewById<FloatingActionButton>(R.id.compassImageView)?.hide()
        baseMapControllerHandler.removeMessages(BaseMapControllerHandler.UPDATE_COMPASS)
    }

    /**
     * Fades over 700 ms and sets the visibility only when the animation ends, which keeps the view
     * laid out as INVISIBLE after a fade-out.
     */
    private fun showHideScaleLine(show: Boolean) {
        view?.findViewById<View>(R.id.scaleLine)?.animate()?.setDuration(700)?.alpha(if (show) 1.toFloat() else 0.toFloat())?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view?.findViewById<View>(R.id.scaleLine)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    /**
     * Requires an initialized map, because it reads appMap with !!.
     */
    fun getMapCenter(): Pair<Double, Double> {
        val pos = appMap!!.cameraPosition
        val lat = pos.latitude
        val lng = pos.longitude
        return Pair(lat, lng)
    }

    override fun onAttach(view: View) {
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches for the location permission.
         */
        const val PERMISSION_ACCESS_FINE_LOCATION = 115
        /**
         * Holds the instance id recorded by the most recent onCreateView.
         */
        var instance = ""

        enum class MapType {
            MAP_GOOGLE, MAP_VTM
        }
    }
}
