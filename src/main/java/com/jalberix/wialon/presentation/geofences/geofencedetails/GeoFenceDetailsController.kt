/*
 * Shows one geofence on a map with a sliding details panel, and lets the user create a new circle
 * geofence or edit an existing one. With no geofence passed in, the screen is in creation mode.
 * Name, description and visibility editors are pushed onto the router and report back through the
 * listener callbacks, which update the shared fields (currentName, currentDescription, min/max
 * visibility) and the isEdited flag. Saving goes through the presenter: an update once
 * detailsReady has stored the loaded details, or a create when there is no geofence. The
 * presenter's result callbacks hand the geofence to the GeoFencesController target and pop this
 * screen.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnCameraChangeListener
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.support.EditNameController
import com.jalberix.wialon.presentation.support.MarginChangeListener
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_geofence_details.view.*
import kotlin.math.roundToLong

class GeoFenceDetailsController : BaseViewStateController<GeoFenceDetailsContract.ContractView,
        GeoFenceDetailsContract.Presenter, GeoFenceDetailsState>, GeoFenceDetailsContract.ContractView,
        EditNameController.EditNameListener, EditVisibilityController.VisibilityListener, OnMapReadyListener,
    GeoFenceNotificationController.NotificationListener,
    EditDescriptionController.EditDescriptionListener {

    /**
     * Assigned in onCreateView from the map child router, so any method that touches the map must
     * run after the view exists.
     */
    private lateinit var unitMapController: BaseMapController

    /**
     * Changed only through setEdited so the save button's visibility stays in step; the edit
     * callbacks OR with it, so once true it stays true.
     */
    private var isEdited = false
    var ignorePosition = false
    /**
     * Null until detailsReady runs; saveGeoFence uses it to choose between update and create.
     */
    private var geoFenceDetails: GeoFenceDetails? = null
    /**
     * While false, every camera move asks the presenter to resolve an address, which arrives in
     * updateDescription as the description. It becomes true for an existing geofence and after a
     * manual description edit.
     */
    private var descriptionEdited = false
    private var currentName = ""
    private var currentDescription = ""
    /**
     * Unit code loaded in onAttach; in getCircleGeoFencePoint, 0 and 3 keep the radius in meters
     * and any other value converts it to feet.
     */
    private var currentMeasure = 0
    private var minVisibility = EditVisibilityController.MIN_VISIBILITY
    private var maxVisibility = EditVisibilityController.MAX_VISIBILITY
    /**
     * Returned by the scroll view's touch listener: true consumes the touch, so the panel content
     * cannot scroll while the panel is closed.
     */
    var isBlockedScrollView = true
    /**
     * Null means a new geofence is being created; many branches below test this.
     */
    val geoFence: GeoFenceWithVisibleState?
    private var geoFenceNotificationController: GeoFenceNotificationController<GeoFenceDetailsController>? = null
    private var canCrudNotification = false
    /**
     * Set true by a map click or by a camera move more than 100 m from the stored center, and set
     * false by a smaller move.
     */
    var mapIsTouched = false

    /**
     * The save button shows when something was edited, and always in creation mode.
     */
    private fun setEdited(edited: Boolean)  {
        isEdited = edited
        view?.toolbar?.findViewById<ImageView>(R.id.saveGeofenceButton)?.let { setVisible(edited || geoFence == null, it) }
    }

    /**
     * Rebuilds the controller from the arguments written by the other constructor; name and
     * description are seeded from the geofence again.
     */
    constructor(args: Bundle) : super(args) {
        geoFence = args.getParcelable(ARG_GEO_FENCE)
        canCrudNotification = args.getBoolean(ARG_CAN_CRUD_NOTIFICATION)
        geoFence?.let {
            currentName = it.name
            currentDescription = it.description ?: ""
        }
    }

    /**
     * The listener becomes the target controller, which the result callbacks later cast to
     * GeoFencesController. The arguments are written so the Bundle constructor can rebuild the
     * screen.
     */
    constructor(listener: GeoFencesController, geoFence: GeoFenceWithVisibleState?,
                canCrudNotification: Boolean = false) {
        this.geoFence = geoFence
        this.canCrudNotification = canCrudNotification
        targetController = listener
        geoFence?.let {
            currentName = it.name
            currentDescription = it.description ?: ""
        }
        args.putParcelable(ARG_GEO_FENCE, geoFence)
        args.putBoolean(ARG_CAN_CRUD_NOTIFICATION, canCrudNotification)
    }

    override fun createViewState() = GeoFenceDetailsState()

    override fun createPresenter(): GeoFenceDetailsPresenter = component.getGeoFenceDetailsPresenter()

    /**
     * On first show, an existing geofence's details are requested. A new unnamed geofence opens
     * the name editor at once; cancel() pops this screen if no name is given.
     */
    override fun onNewViewStateInstance() {
        geoFence?.let {
            presenter.loadGeoFenceDetails(it)
        }
        if (geoFence == null && currentName.isEmpty()) {
            editName()
        }
        update(true)
    }

    /**
     * After restore, details are loaded again, but the name editor is not reopened.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        geoFence?.let {
            presenter.loadGeoFenceDetails(it)
        }
        update(true)
    }

    /**
     * If nothing was edited on an existing geofence, there is nothing to save: the geofence goes
     * straight back to the notification controller and this screen closes. Otherwise a save runs
     * with isFromNotification = true, so its result returns through the notification branch of the
     * callbacks.
     */
    override fun onNotificationNeedSave() {
        if (!isEdited && geoFence != null) {
            geoFenceNotificationController?.geoFenceUpdated(geoFence)
            (targetController as GeoFencesController).selectNewItem(geoFence)
            router.popController(this)
        } else {
            saveGeoFence(true)
        }
    }

    /**
     * A user-initiated save shows a success alert, and selection and pop happen in the alert's
     * callback. A save triggered by a notification skips the alert and returns the geofence to the
     * notification controller first.
     */
    override fun geoFenceUpdated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) {
        if (!isFromNotification) {
            (activity as MainActivity).showFullScreenAlert(resources!!.getString(R.string.successfully_updated),
                R.color.green) {
                (targetController as GeoFencesController).selectNewItem(geoFence)
                router.popController(this@GeoFenceDetailsController)
            }
        } else {
            geoFenceNotificationController?.geoFenceUpdated(geoFence)
            (targetController as GeoFencesController).selectNewItem(geoFence)
            router.popController(this@GeoFenceDetailsController)
        }
    }

    /**
     * Forwards the active state to the controller on top of the map child router, but only when
     * that controller is a BaseMvpView.
     */
    override fun update(isActive: Boolean) {
        view?.let {
            val childRouter = getChildRouter(it.mapContainer!!)
            if (childRouter.backstack.isNotEmpty() && childRouter.backstack.last().controller() is BaseMvpView) {
                (childRouter.backstack.last().controller() as BaseMvpView).update(isActive)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container._inflate(R.layout.controller_geofence_details).apply {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            toolbar.findViewById<ImageView>(R.id.saveGeofenceButton).setOnClickListener {
                saveGeoFence()
            }

            setVisible(isEdited || geoFence == null, toolbar.findViewById<ImageView>(R.id.saveGeofenceButton))

            // The panel's height (bottom - top) becomes bottom padding for the map and the circle
            // overlay, so both center above the panel. For example, a panel from 1200 to 1800 px
            // gives 600 px of padding.
            slidingUpPanel.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (oldLeft != left || oldRight != right || oldTop != top || oldBottom != bottom) {
                    unitMapController.setMapPadding(0, 0, 0, bottom - top, true)
                    if (geoFence == null || geoFence.type == GeoFenceWithVisibleState.TYPE_CIRCLE) {
                        circleGeofence.setPadding(0, 0, 0, bottom - top)
                    }
                }
            }

            // Closing the panel locks scrolling and returns the content to the top; any other
            // state unlocks it.
            slidingUpLayout.setMarginChangeListener(object : MarginChangeListener {
                override fun onTopMarginChanged(topMargin: Int, state: SlidingUpLayout.State) {
                    if (state == SlidingUpLayout.State.Closed) {
                        isBlockedScrollView = true
                        scroll.fullScroll(View.FOCUS_UP)
                    } else {
                        isBlockedScrollView = false
                    }
                }
            })

            scroll.setOnTouchListener { _, _ -> isBlockedScrollView }

            // The circle overlay is always recolored, but the screen counts as edited only when
            // the new color differs from the selector's current one.
            colorSelector.onColorChangedListener = (object : OnColorChangedListener {
                override fun colorChanged(color: Int) {
                    if (colorSelector?.currentColor == null ||
                            color != colorSelector?.currentColor) {
                        setEdited(true)
                    }
                    circleGeofence.setColor(color)
                }
            })

            // Creation defaults: blue and the full visibility range.
            if (geoFence == null) {
                colorSelector.selectColor(getColor(context, R.color.color_selector_blue))
                setMinMaxVisibility(EditVisibilityController.MIN_VISIBILITY, EditVisibilityController.MAX_VISIBILITY, visibilityTextView)
            }

            slidingUpLayout.addHeader(header)
            // The closed panel height is two title/subtitle rows minus 20 dp. For example, 150 px
            // rows and a 20 dp value of 60 px give 240 px.
            slidingUpLayout.setMinClosedHeight(
                    activity!!.resources.getDimension(R.dimen.title_subtitle_view_height).toInt() * 2 - dpToPx(20F))
            slidingUpLayout.setOpenedStatePercent(0.4F)
            slidingUpLayout.setDisabledState(SlidingUpLayout.State.FullyOpened)

            post(GeoFenceDetailsControllerOnCreateViewClosure7(this))

            // Fills the panel from the passed geofence. Setting descriptionEdited keeps camera
            // moves from overwriting its description with a resolved address.
            geoFence?.apply {
                toolbar.title = name
                nameTextView.setSubtitle(name)
                descriptionTextView.setSubtitle(if (description.isNullOrBlank()) {
                    this@GeoFenceDetailsController.resources?.getString(R.string.none) ?: ""
                } else {
                    description
                })
                // The draggable circle overlay appears only for circle geofences.
                setVisible(type == GeoFenceWithVisibleState.TYPE_CIRCLE, circleGeofence)
                descriptionEdited = true
            }

            visibilityTextView?.setSubtitleImage(R.drawable.ic_edit_gray_12dp)
            visibilityTextView?.setOnClickListener {
                editVisibility()
            }

            nameTextView.setOnClickListener {
                editName()
            }

            descriptionTextView.setOnClickListener {
                editDescription()
            }

            // The row is hidden without permission, and the click handler checks the same flag
            // again.
            if (!canCrudNotification) {
                notificationTextView.setVisibilityGone()
            }

            notificationTextView.setOnClickListener {
                if (canCrudNotification) {
                    geoFenceNotificationController = GeoFenceNotificationController(geoFence, this@GeoFenceDetailsController)
                    router.pushController(RouterTransaction.with(geoFenceNotificationController!!)
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
                    )
                }
            }

            // setPopsLastView(false) keeps the root map in the child router. The map is created
            // only once and is found by its tag after a restore.
            var childRouter = getChildRouter(mapContainer!!).setPopsLastView(false)
            if (!childRouter.hasRootController()) {
                childRouter.setRoot(RouterTransaction.with(BaseMapController(false)).tag("UnitMapController"))
            }
            unitMapController = childRouter.getControllerWithTag("UnitMapController") as BaseMapController

            childRouter.rebindIfNeeded()
            unitMapController.onMapReadyListener = this@GeoFenceDetailsController
            unitMapController.forceShowGeoFences = true
            unitMapController.cameraChangeListener = (object : OnCameraChangeListener {

                // New geofence: each camera stop resolves an address for the description. Existing
                // geofence: the camera center is compared with the stored center (centerY is
                // latitude, centerX longitude). For example, 150 m away marks the screen edited,
                // while 40 m only clears mapIsTouched and leaves isEdited unchanged.
                override fun onCameraChangeListener(lat: Double, lon: Double, zoom: Float, bearing: Float) {
                    if (!descriptionEdited) {
                        presenter.resolveAddress(lat, lon)
                    }

                    geoFence?.centerY?.let { centerY ->
                        geoFence.centerX?.let { centerX ->
                            val newPosition = Location("").apply { latitude = lat; longitude = lon}
                            val oldPosition = Location("").apply { latitude = centerY; longitude = centerX }
                            if (newPosition.distanceTo(oldPosition).roundToLong() > 100) {
                                setEdited(true)
                                mapIsTouched = true
                            } else {
                                mapIsTouched = false
                            }
                        }
                    }
                }
            })

            unitMapController.onMapClickListener = (object : OnMapClickListener {
                override fun onMapClick() {
                    mapIsTouched = true
                }
            })
        }
    }

    /**
     * Called with the resolved address. It sets currentDescription, so the address is saved with
     * the geofence, but it does not mark the screen edited.
     */
    override fun updateDescription(address: String) {
        view?.descriptionTextView?.setSubtitle(address)
        currentDescription = address
    }

    override fun onAttach(view: View) {
        // Requested on every attach, using the geofence's resource id, which is null in creation
        // mode.
        presenter.getResourceMeasure(geoFence?.resourceId)
        if (geoFence != null && currentName.isEmpty()) {
            super.onAttach(view)
        }
    }

    override fun onResourceMeasureLoaded(measure: Int) {
        currentMeasure = measure
    }

    /**
     * Nothing is sent when no circle point can be computed, for example before the view or overlay
     * exists.
     */
    private fun createGeoFence(isFromNotification: Boolean = false) {
        getCircleGeoFencePoint()?.also {
            presenter.createGeoFence(currentName, currentDescription, minVisibility, maxVisibility,
                    view?.colorSelector?.currentColor, it, isFromNotification)
        }
    }

    /**
     * Mirrors geoFenceUpdated: an alert for user saves, and a direct hand-off to the notification
     * controller for notification saves.
     */
    override fun geoFenceCreated(geoFence: GeoFenceWithVisibleState, isFromNotification: Boolean) {
        if (!isFromNotification) {
            (activity as MainActivity).showFullScreenAlert(resources!!.getString(R.string.successfully_created),
                R.color.green) {
                (targetController as GeoFencesController).selectNewItem(geoFence)
                router.popController(this@GeoFenceDetailsController)
            }
        } else {
            geoFenceNotificationController?.geoFenceUpdated(geoFence)
            (targetController as GeoFencesController).selectNewItem(geoFence)
            router.popController(this@GeoFenceDetailsController)
        }
    }

    /**
     * When details are loaded, the screen updates: for circles, the overlay's current radius is
     * written into wParam first. Without details, only creation mode creates; an existing geofence
     * whose details have not arrived yet is not saved.
     */
    private fun saveGeoFence(isFromNotification: Boolean = false) {
        if (geoFenceDetails != null) {
            geoFenceDetails?.apply {
                val geoFencePoint = getCircleGeoFencePoint()
                if (type == GeoFenceWithVisibleState.TYPE_CIRCLE && geoFencePoint != null) {
                    wParam = geoFencePoint.radius
                }

                presenter.updateGeoFence(this,
                    currentName, currentDescription, minVisibility,
                        maxVisibility, geoFence!!.type!!, geoFence.icon,
                        view?.colorSelector?.currentColor, geoFencePoint, isFromNotification)
            }
        } else if (geoFence == null) {
            createGeoFence(isFromNotification)
        }
    }

    /**
     * Returns null for non-circle geofences. The overlay's center and rim screen points are
     * converted to coordinates through the map, and their distance in meters is the radius.
     */
    private fun getCircleGeoFencePoint(): GeoFencePoint? {
        if (geoFence != null && geoFence.type != GeoFenceWithVisibleState.TYPE_CIRCLE) {
            return null
        }

        view?.let { v ->
            val centerPoint = v.circleGeofence?.getCenterPoint()
            val circlePoint = v.circleGeofence?.getCirclePoint()
            if (centerPoint != null && circlePoint != null) {
                val centerLatLon = unitMapController.fromScreenLocation(centerPoint.x, centerPoint.y)
                val circleLatLon = unitMapController.fromScreenLocation(circlePoint.x, circlePoint.y)
                if (centerLatLon != null && circleLatLon != null) {
                    val centerLocation = Location("").apply {
                        latitude = centerLatLon.latitude
                        longitude = centerLatLon.longitude
                    }

                    val circleLocation = Location("").apply {
                        latitude = circleLatLon.latitude
                        longitude = circleLatLon.longitude
                    }

                    val radiusMeters = centerLocation.distanceTo(circleLocation)
                    // Measures other than 0 and 3 take the radius in feet
                    val radius = if (currentMeasure == 0 || currentMeasure == 3) {
                        radiusMeters
                    } else {
                        // Example: 500 m with measure 1 becomes 1640.42 ft, rounded to 1640. The
                        // point takes longitude first, then latitude.
                        radiusMeters * 3.28084F
                    }

                    return GeoFencePoint(centerLatLon.longitude, centerLatLon.latitude, radius.roundToLong())
                }
            }
        }
        return null
    }

    /**
     * Re-applies the panel padding to the circle overlay, then fits the geofence's bounding box on
     * the map.
     */
    private fun showOnMap(item: GeoFenceWithVisibleState) {
        if (geoFence?.type == GeoFenceWithVisibleState.TYPE_CIRCLE || geoFence == null) {
            view?.let { v ->
                v.circleGeofence?.let {
                    val layout = v.slidingUpPanel
                    it.setPadding(0, 0, 0, layout.bottom - layout.top)
                }
            }
        }

        // Skipped unless all four bounds are present. Polygons and lines get 36 dp of padding;
        // circles use the overlay's minimum padding so the circle fits inside the drawn ring.
        item.minX?.let { minX ->
            item.minY?.let { minY ->
                item.maxX?.let { maxX ->
                    item.maxY?.let { maxY ->
                        if (item.type != GeoFenceWithVisibleState.TYPE_CIRCLE) {
                            unitMapController.centerOn(minX, minY, maxX, maxY, dpToPx(36F))
                        } else {
                            unitMapController.centerOn(minX, minY, maxX, maxY, view!!.circleGeofence.getMinPadding())
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_GEO_FENCE = ".geo_fence"
        private const val ARG_CAN_CRUD_NOTIFICATION = ".can_crud_notification"
    }

    /**
     * For a user save, shows a red error alert and stays on screen. For a notification save,
     * passes null back to the notification controller and closes.
     */
    override fun onFailure(isFromNotification: Boolean) {
        if (!isFromNotification) {
            (activity as MainActivity).showFullScreenAlert(resources!!.getString(R.string.geofence_update_error),
                    R.color.red, GeoFenceDetailsControllerOnFailureClosure)
        } else {
            geoFenceNotificationController?.geoFenceUpdated(null)
            router.popController(this@GeoFenceDetailsController)
        }
    }

    /**
     * Stores the details so saveGeoFence can update, then applies the saved visibility range
     * (defaults fill missing zooms) and color. For example, color 0x3366CC is selected as
     * 0xFF3366CC.
     */
    override fun detailsReady(geoFence: GeoFenceDetails) {
        geoFenceDetails = geoFence
        setMinMaxVisibility(geoFence.minVisibleZoom ?: EditVisibilityController.MIN_VISIBILITY,
                geoFence.maxVisibleZoom ?: EditVisibilityController.MAX_VISIBILITY,
                view?.visibilityTextView)
        // Force an opaque alpha channel
        view?.colorSelector?.selectColor(0xFF000000.toInt() or geoFence.color!!)

        // Only circle geofences have the overlay to recolor, and it gets the stored value without
        // the forced alpha.
        if (this.geoFence?.type == GeoFenceWithVisibleState.TYPE_CIRCLE) {
            view?.circleGeofence?.setColor(geoFence.color!!)
        }
    }

    /**
     * Once the map can be used: the panel padding is applied before the geofence is framed, and
     * zoom is limited to 3..17.
     */
    override fun onMapReady() {
        unitMapController.setMapEnable(true)
        unitMapController.showNavButton = true

        val layout = view?.slidingUpPanel
        unitMapController.setMapPadding(0, 0, 0,
            (layout?.bottom ?: 0) - (layout?.top ?: 0))
        geoFence?.let {
            showOnMap(it)
        }
        unitMapController.setMinMaxZoom(3, 17)
    }

    /**
     * Compares with the old name before overwriting it, so renaming to the same text does not mark
     * the screen edited.
     */
    override fun nameChanged(name: String) {
        setEdited(isEdited || currentName != name)
        currentName = name
        view?.nameTextView?.setSubtitle(name)
    }

    /**
     * The comparison must run before setMinMaxVisibility replaces the stored values.
     */
    override fun visibilityChanged(minVisibility: Int, maxVisibility: Int) {
        setEdited(isEdited || this.minVisibility != minVisibility || this.maxVisibility != maxVisibility)
        setMinMaxVisibility(minVisibility, maxVisibility, view?.visibilityTextView)
    }

    /**
     * Stores the range and shows it as "min-max", for example 5 and 12 give "5-12".
     */
    private fun setMinMaxVisibility(minVisibility: Int, maxVisibility: Int, visibilityTextView: TitleSubtitleView?) {
        this.minVisibility = minVisibility
        this.maxVisibility = maxVisibility

        visibilityTextView?.setSubtitle("$minVisibility-$maxVisibility")
    }

    /**
     * Closes the screen only while no name is set, so a new geofence whose first name prompt is
     * cancelled is abandoned rather than left unnamed.
     */
    override fun cancel() {
        if (currentName.isEmpty()) {
            router.popController(this@GeoFenceDetailsController)
        }
    }

    /**
     * A blank description shows the "none" text. Setting descriptionEdited stops later camera
     * moves from replacing the description with an address.
     */
    override fun descriptionChanged(description: String) {
        setEdited(isEdited || currentDescription != description)
        currentDescription = description
        view?.descriptionTextView?.setSubtitle(description.ifBlank {
            resources?.getString(R.string.none) ?: ""
        })
        descriptionEdited = true
    }

    /**
     * Each editor is pushed with fade transitions and returns its result through this controller's
     * listener methods (visibilityChanged, descriptionChanged, nameChanged).
     */
    private fun editVisibility() {
        router.pushController(RouterTransaction.with(
                EditVisibilityController(minVisibility, maxVisibility, this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }

    private fun editDescription() {
        router.pushController(RouterTransaction.with(
            EditDescriptionController(
                currentName,
                currentDescription,
                this,
                useNoneIfNull = true
            )
        ).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }

    private fun editName() {
        router.pushController(RouterTransaction.with(
            EditNameController(currentName, this)).pushChangeHandler(FadeChangeHandler(false)).popChangeHandler(FadeChangeHandler(true)))
    }
}
