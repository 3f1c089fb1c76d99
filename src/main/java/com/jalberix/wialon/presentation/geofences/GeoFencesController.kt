/*
 * Shows the user's geofences as a searchable list in a sliding panel over an embedded map, and
 * keeps the selection, the map framing and the area and perimeter readout in step. onCreateView
 * builds the list, the panel and a child map controller. When the map reports ready, the presenter
 * is asked to load geofences. onGeoFencesLoaded fills the adapter and reapplies any saved or
 * pending selection. Selecting an item centres the map on it, or first asks the presenter to make
 * it visible, and requests details that detailsReady renders. The disableUpdate and isRestored
 * flags gate when loaded results are applied and when a saved selection is restored.
 */
package com.jalberix.wialon.presentation.geofences

import android.app.Activity
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnCameraChangeListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.support.MarginChangeListener
import com.jalberix.wialon.presentation.support.twoFontFormatted
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityGone
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.views.SearchView
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout
import java.util.Locale

/**
 * Acts as the contract view for the geofence presenter, listens for the child map becoming ready,
 * and receives description edits.
 */
class GeoFencesController : BaseViewStateController<GeoFencesContract.ContractView, GeoFencesContract.Presenter, GeoFencesState>(),
        GeoFencesContract.ContractView,
        OnMapReadyListener,
        EditDescriptionController.EditDescriptionListener {

    /**
     * Also filters rows by the search query; filtering never touches currentItem.
     */
    private val itemsAdapter = GeoFencesListAdapter()
    /**
     * Geofence currently focused, or null when none is selected; while it is non-null the map gets
     * 32dp of top padding.
     */
    internal var currentItem: GeoFenceWithVisibleState? = null
    /**
     * Last details received; showOnMap re-renders them only when both resourceId and geoFenceId
     * match the item.
     */
    var currentDetails: GeoFenceDetails? = null
    /**
     * Item set by selectNewItem; the next onGeoFencesLoaded selects it if it is present and then
     * clears it either way.
     */
    var newCurrentItem: GeoFenceWithVisibleState? = null
    /**
     * Assigned in initMap, which onCreateView runs before any listener that reads it is installed.
     */
    internal lateinit var unitMapController: BaseMapController
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set by any camera change and reset by showOnMap; while false, panel movement keeps
     * re-centring on currentItem.
     */
    private var isMapViewChanged: Boolean = false
    /**
     * Set after a restore, a pause or a deactivation so that the next load reapplies the selection
     * saved in viewState.
     */
    private var isRestored: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view: View = container._inflate(R.layout.controller_geofences)

        // The map goes first so that unitMapController exists before the panel listeners, which
        // pad it, can fire.
        initMap(view)
        initSlidingPanel(view)

        linearLayoutManager = LinearLayoutManager(view.context)
        val recyclerView = view.findViewById<RecyclerView>(R.id.geofencesRecyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = itemsAdapter
        // Any scroll state change closes the keyboard, so dragging the list dismisses the search
        // input.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard()
            }
        })

        view.findViewById<ImageButton>(R.id.addGeofencesButton).setOnClickListener { onGeoFenceAddClick() }

        view.findViewById<SearchView>(R.id.searchView).setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                itemsAdapter.filter.filter(query)
            }
        })

        itemsAdapter.itemClickListener = GeoFencesControllerOnCreateViewClosure4(this, view)

        // The area and perimeter block stays hidden until an item is selected or details arrive.
        if (view.findViewById<ConstraintLayout>(R.id.areaContainer) != null)
            view.findViewById<ConstraintLayout>(R.id.areaContainer).setVisibilityGone()


        // On the first global layout this calls update(true), which clears disableUpdate so that
        // loaded geofences are applied. needUpdate is never set back to true, so this happens once
        // per controller instance even though the listener stays registered.
        view.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (needUpdate) {
                    update(true)
                    needUpdate = false
                }
            }
        })

        return view
    }

    /**
     * Opens the panel, saves the position and item into viewState for later restore, highlights
     * the row and scrolls it to the top. A hidden geofence shows the progress bar and goes to the
     * presenter to be made visible; a visible one is centred immediately. Details are requested in
     * both cases. The hidden path dereferences view, so the view must be attached.
     */
    fun selectItem(item: GeoFenceWithVisibleState, position: Int) {

        view?.findViewById<ConstraintLayout>(R.id.areaContainer)?.setVisibilityVisible()
        currentItem = item
        view?.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)?.setInitialState(SlidingUpLayout.State.Opened)
        viewState?.selectedPosition = position
        viewState?.currentItem = item
        itemsAdapter.selectItem(position)
        linearLayoutManager.scrollToPositionWithOffset(position, 0)
        if (!item.isVisible) {
            setVisible(true, view!!.findViewById<FrameLayout>(R.id.progressBar))
            presenter.makeGeoFenceVisible(item)
        } else {
            showOnMap(item)
        }
        presenter.loadGeoFenceDetails(item)
    }

    private fun initSlidingPanel(view: View) {
        // Whenever the panel's bounds change, the map's bottom padding becomes the panel height.
        // For example, top 600 and bottom 1400 give 800, so a centred geofence sits in the
        // uncovered area.
        view.findViewById<ConstraintLayout>(R.id.slidingUpPanel).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (oldLeft != left || oldRight != right || oldTop != top || oldBottom != bottom) {
                    val unitsContainer = view.findViewById<FrameLayout>(R.id.mapContainer)
                    if (unitsContainer.layoutParams is ViewGroup.LayoutParams && !disableUpdate) {
                        unitMapController.setMapPadding(0, if (currentItem != null) dpToPx(32F) else 0, 0, bottom - top)
                    }
                }
            }
        })
        // While the panel slides, the bottom padding is the visible part of the panel. For
        // example, panel bottom 1400 with topMargin 900 gives 500. The map then re-centres on the
        // selection unless the camera has moved since the last showOnMap.
        view.findViewById<SlidingUpLayout>(R.id.slidingUpLayout).setMarginChangeListener(object : MarginChangeListener {
            override fun onTopMarginChanged(topMargin: Int, state: SlidingUpLayout.State) {
                val unitsContainer = view.findViewById<FrameLayout>(R.id.mapContainer)
                if (unitsContainer.layoutParams is ViewGroup.LayoutParams && !disableUpdate) {
                    unitMapController.setMapPadding(0, if (currentItem != null) dpToPx(32F) else 0, 0, view.findViewById<View>(R.id.slidingUpPanel).bottom - topMargin)

                    if (!isMapViewChanged && currentItem != null) {
                        showOnMap(currentItem!!)
                    }
                }
            }
        })

        // Closed is disabled, so the panel cannot collapse fully. It starts fully opened, and the
        // Opened state uses 0.5 as its percent.
        view.findViewById<SlidingUpLayout>(R.id.slidingUpLayout).setOpenedStatePercent(0.5F)
        view.findViewById<SlidingUpLayout>(R.id.slidingUpLayout).addHeader(view.findViewById<ImageView>(R.id.handle))
        view.findViewById<SlidingUpLayout>(R.id.slidingUpLayout).setDisabledState(SlidingUpLayout.State.Closed)
        view.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)?.setInitialState(SlidingUpLayout.State.FullyOpened)
    }

    private fun initMap(view: View) {
        val unitsContainer = view.findViewById<FrameLayout>(R.id.mapContainer)
        // The child router hosts the map inside mapContainer and keeps its last controller on
        // back. The root is created only once, so a recreated view reuses the existing map
        // controller found by its tag.
        var childRouter = getChildRouter(unitsContainer!!).setPopsLastView(false)
        if (!childRouter.hasRootController()) {
            childRouter.setRoot(RouterTransaction.with(BaseMapController(false)).tag("UnitMapController"))
        }
        unitMapController = childRouter.getControllerWithTag("UnitMapController") as BaseMapController
        childRouter.rebindIfNeeded()
        unitMapController.forceShowGeoFences = true
        unitMapController.onMapReadyListener = this
        // Every reported camera change sets the flag, which stops panel movement from re-centring
        // until showOnMap resets it.
        unitMapController.cameraChangeListener = (object : OnCameraChangeListener {
            override fun onCameraChangeListener(lat: Double, lon: Double, zoom: Float, angle: Float) {
                isMapViewChanged = true
            }
        })
    }


    override fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>) {

        // Results arriving while updates are disabled are dropped completely, including hiding the
        // progress bar.
        if (disableUpdate) {
            return
        }

        if (geoFences.isNotEmpty()) {
            itemsAdapter.setData(geoFences)
            // If the selected geofence, matched by id and resourceId, is missing from the new
            // list, the selection is cleared through itemDeleted.
            if (currentItem != null && geoFences.none { it.id == currentItem!!.id && it.resourceId == currentItem!!.resourceId }) {
                itemDeleted(currentItem!!)
            }
            // The hint shows the total count; it falls back to an empty string when no activity is
            // attached.
            view?.findViewById<SearchView>(R.id.searchView)?.setHint(getSearchHint(geoFences.size) ?: "")
            view?.findViewById<TextView>(R.id.noGeofencesFoundTextView)?.setVisibilityGone()
            view?.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)?.setVisibilityVisible()
            view?.findViewById<FrameLayout>(R.id.mapContainer)?.setVisibilityVisible()
        } else {
            view?.findViewById<SearchView>(R.id.searchView)?.setHint(getSearchHint(0) ?: "")
            view?.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)?.setVisibilityGone()
            view?.findViewById<FrameLayout>(R.id.mapContainer)?.setVisibilityGone()
            view?.findViewById<TextView>(R.id.noGeofencesFoundTextView)?.setVisibilityVisible()
            view?.findViewById<ConstraintLayout>(R.id.areaContainer)?.setVisibilityGone()
        }

        // Reapplies the selection saved before the restore, using the position stored at that
        // time; with nothing saved, the panel simply opens fully.
        if (isRestored) {
            val currentItem = viewState?.currentItem
            if (viewState != null && currentItem != null) {
                selectItem(currentItem, viewState!!.selectedPosition)
            } else {
                view?.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)?.setInitialState(SlidingUpLayout.State.FullyOpened)
            }
            isRestored = false
        }

        // select the pending new item once it appears in the list
        newCurrentItem?.let { newItem ->
            if (geoFences.isNotEmpty()) {
                // The position is taken from the full loaded list. indexOfLast picks the last
                // match if the id pair repeats. When there is no match, nothing is selected, but
                // the pending item is still cleared.
                val newGeoFencePosition = geoFences.indexOfLast { it.id == newItem.id && it.resourceId == newItem.resourceId }
                if (newGeoFencePosition >= 0) {
                    selectItem(newItem, newGeoFencePosition)
                }
            }
            newCurrentItem = null
        }
        showProgressBar(false)
    }

    /**
     * Refreshes only the map's geofence layer; the list changes only through the next
     * onGeoFencesLoaded.
     */
    override fun reloadGeoFences() {
        unitMapController.updateGeoFencesLayer()
    }

    override fun createViewState(): GeoFencesState {
        return GeoFencesState()
    }

    override fun createPresenter(): GeoFencesPresenter {
        return getComponent().getGeoFencesPresenter()
    }

    override fun onNewViewStateInstance() {
    }

    override fun onRestored(position: Int) {
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        isRestored = true
    }

    /**
     * Forwards the edit to the presenter together with the current notification-editing
     * permission.
     */
    override fun geoFenceUpdated(item: GeoFenceWithVisibleState) {
        presenter.editGeoFence(this@GeoFencesController, item, isHasAccessToRedactNotification)
    }

    /**
     * Only records the item; the actual selection waits for the next onGeoFencesLoaded.
     */
    fun selectNewItem(item: GeoFenceWithVisibleState) {
        newCurrentItem = item
    }

    override fun descriptionChanged(currentDescription: String) {

    }

    /**
     * Acts only when the removed item is the current selection; position -1 clears both the saved
     * state and the adapter highlight.
     */
    override fun itemDeleted(item: GeoFenceWithVisibleState) {
        if (currentItem != null && currentItem!!.id == item.id && currentItem!!.resourceId == item.resourceId) {
            currentItem = null
            view?.findViewById<ConstraintLayout>(R.id.areaContainer)?.setVisibilityGone()
            viewState?.selectedPosition = -1
            viewState?.currentItem = null
            itemsAdapter.selectItem(-1)
        }
    }

    override fun onFailureDelete() {
        (activity as MainActivity).showFullScreenAlert(resources!!.getString(R.string.geofence_update_error),
                R.color.red,
                GeoFencesControllerOnFailureDeleteClosure)
    }

    override fun onFailureCopy() {
        (activity as MainActivity).showFullScreenAlert(resources!!.getString(R.string.geofence_copy_error),
                R.color.red,
                GeoFencesControllerOnFailureCopyClosure)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        isRestored = true
    }

    /**
     * Defaults to true until notificationAccessDenied runs; it is passed on to the create and edit
     * calls.
     */
    internal var isHasAccessToRedactNotification = true
    private var needUpdate = true

    // Set while inactive; suppresses list and map padding updates
    internal var disableUpdate = true

    /**
     * Activation forwards the update to the top controller of the map's child router when it is a
     * BaseMvpView, then enables list and padding updates. Deactivation marks the state for
     * restore. Nothing happens, including no change to isActive, while the view is null.
     */
    override fun update(isActive: Boolean) {
        if (view != null) {
            if (isActive) {
                val unitsContainer = view!!.findViewById<FrameLayout>(R.id.mapContainer)
                val childRouter = getChildRouter(unitsContainer!!)
                if (childRouter.backstack.isNotEmpty() && childRouter.backstack.last().controller() is BaseMvpView) {
                    (childRouter.backstack.last().controller() as BaseMvpView).update(isActive)
                }
                disableUpdate = false
            } else {
                isRestored = true
                disableUpdate = true
            }
            this.isActive = isActive
        }
    }

    /**
     * Reactivates before super.onAttach so that updates are enabled by the time the attached view
     * is used.
     */
    override fun onAttach(view: View) {
        if (isActive) {
            update(true)
        }
        super.onAttach(view)
    }

    /**
     * Maps a resource id to a flag; the same map is handed to the adapter and is emptied when
     * access is denied.
     */
    internal var resourcesWithAccess: Map<Long, Boolean> = mutableMapOf()

    override fun accessDenied() {
        this.resourcesWithAccess = emptyMap()
        view?.findViewById<ImageButton>(R.id.addGeofencesButton)?.setVisibilityInvisible()
    }

    /**
     * An empty map counts as denied: the add button is shown and then immediately hidden, and the
     * adapter keeps the empty map.
     */
    override fun hasAccess(resourcesWithAccess: Map<Long, Boolean>) {
        this.resourcesWithAccess = resourcesWithAccess
        itemsAdapter.isHasAccessToRedactGeoFences = resourcesWithAccess
        view?.findViewById<ImageButton>(R.id.addGeofencesButton)?.setVisibilityVisible()
        if (resourcesWithAccess.isEmpty()) {
            accessDenied()
        }
    }

    override fun hasNotificationAccess() {
        itemsAdapter.isHasAccessToRedactNotification = true
        isHasAccessToRedactNotification = true
    }

    override fun notificationAccessDenied() {
        itemsAdapter.isHasAccessToRedactNotification = false
        isHasAccessToRedactNotification = false
    }

    /**
     * Centres the map on the bounding box with 38dp of padding, but only when all four bounds are
     * present. If the cached details belong to this item, they are rendered again.
     */
    override fun showOnMap(item: GeoFenceWithVisibleState) {
        currentItem = item
        isMapViewChanged = false

        if (item.minX != null && item.minY != null && item.maxX != null && item.maxY != null) {
            unitMapController.centerOn(item.minX!!, item.minY!!, item.maxX!!, item.maxY!!, dpToPx(38F))
        }
        if (currentDetails != null && item.resourceId == currentDetails!!.resourceId && item.id == currentDetails!!.geoFenceId) {
            detailsReady(currentDetails!!)
        }
    }

    /**
     * The initial bottom padding is the panel height, or 0 without a view. Zoom is limited to 3
     * through 17. The progress bar shown here is hidden by onGeoFencesLoaded or by a failure
     * callback.
     */
    override fun onMapReady() {
        unitMapController.setMapEnable(true)
        unitMapController.showNavButton = true
        val slidingLayout: ConstraintLayout? = view?.findViewById(R.id.slidingUpPanel)
        val bottom: Int = slidingLayout?.bottom ?: 0
        val top: Int = slidingLayout?.top ?: 0
        unitMapController.setMapPadding(0, 0, 0, bottom - top)
        unitMapController.setMinMaxZoom(3, 17)
        showProgressBar(true)
        presenter.loadGeoFences()
    }

    override fun detailsReady(geoFence: GeoFenceDetails) {

        currentDetails = geoFence

        view?.findViewById<ConstraintLayout>(R.id.areaContainer)?.setVisibilityVisible()

        view?.findViewById<TextView>(R.id.areaTextView)?.text = getFormattedArea(geoFence.area, geoFence.measure)
        view?.findViewById<TextView>(R.id.perimeterTextView)?.text = getFormattedPerimeter(geoFence.perimeter, geoFence.measure)
    }

    /**
     * Swaps the progress bar and the list so that exactly one of them is visible; it requires an
     * attached view.
     */
    fun showProgressBar(show: Boolean) {
        setVisible(show, view!!.findViewById<FrameLayout>(R.id.progressBar))
        setVisible(!show, view!!.findViewById<RecyclerView>(R.id.geofencesRecyclerView))
    }

    /**
     * Measures 0 and 3 count as metric. Note that the unit text is appended to the format pattern,
     * so a % in a unit string would be parsed as part of the pattern.
     */
    private fun getFormattedArea(geoFenceArea: Double?, measure: Int): Spanned {
        val metric = measure == 0 || measure == 3
        var area = geoFenceArea ?: 0.0

        // Metric path: the raw value is treated as square metres and shown in hectares. For
        // example, 25000 becomes 2.5, formatted with "%.3f" as 2.500.
        area /= 10000.0f
        var measure = "${getNumberFormat(area.toInt())} ${resources!!.getString(R.string.ha)}"

        if (!metric) {
            // Non-metric path: the undivided raw value is treated as square feet. Above 25000 it
            // switches to square miles; for example, 55756800 / 27878400 gives 2, shown as 2.000.
            val ft = geoFenceArea ?: 0.0
            if (ft > 25000) {
                val mi = ft / 27878400.0f
                measure = "${getNumberFormat(mi.toInt())} ${resources!!.getString(R.string.mi2)}"
                area = mi
            } else {
                measure = "${getNumberFormat(ft.toInt())} ${resources!!.getString(R.string.ft2)}"
                area = ft
            }
        }

        return twoFontFormatted(view!!.context, String.format(Locale.getDefault(), measure, area), R.style.Roboto16spMediumWhite, R.style.Roboto13spWhite)
    }

    private fun onGeoFenceAddClick() {
        presenter.createGeoFence(this@GeoFencesController, isHasAccessToRedactNotification)
    }

    /**
     * Metric: metres, switching to kilometres above 1000; for example, 2500 becomes 2.500 km, and
     * 800 stays 800.000 m. Non-metric: feet, switching to miles above 5000; for example, 10560 /
     * 5280 gives 2.000 mi.
     */
    private fun getFormattedPerimeter(geoFencePerimeter: Double?, measure: Int): Spanned {
        val metric = measure == 0 || measure == 3
        var perimeter = geoFencePerimeter ?: 0.0
        var measure = "${getNumberFormat(perimeter.toInt())} ${resources!!.getString(R.string.m)}"

        if (metric) {
            if (perimeter > 1000) {
                perimeter /= 1000.0f
                measure = "${getNumberFormat(perimeter.toInt())} ${resources!!.getString(R.string.km)}"
            }
        } else {
            if (perimeter > 5000) {
                val mi = perimeter / 5280.0f
                measure = "${getNumberFormat(mi.toInt())} ${resources!!.getString(R.string.mi)}"
                perimeter = mi
            } else {
                measure = "${getNumberFormat(perimeter.toInt())} ${resources!!.getString(R.string.ft)}"
            }
        }

        return twoFontFormatted(view!!.context, String.format(Locale.getDefault(), measure, perimeter), R.style.Roboto16spMediumWhite, R.style.Roboto13spWhite)
    }

    /**
     * Shows the empty state. Unlike the empty-list branch of onGeoFencesLoaded, it leaves the area
     * block's visibility unchanged.
     */
    override fun onFailure() {
        showProgressBar(false)
        view?.findViewById<SearchView>(R.id.searchView)?.setHint(getSearchHint(0) ?: "")
        view?.findViewById<SlidingUpLayout>(R.id.slidingUpLayout)?.setVisibilityGone()
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.setVisibilityGone()
        view?.findViewById<TextView>(R.id.noGeofencesFoundTextView)?.setVisibilityVisible()
    }

    /**
     * A failed reload keeps any list already shown and falls back to the empty state only when the
     * adapter has no rows.
     */
    override fun onFailureLoadGeoFences() {
        showProgressBar(false)
        if (itemsAdapter.itemCount == 0) {
            onFailure()
        }
    }

    override fun onFailureChangeVisibility() {
        showProgressBar(false)
        (activity as MainActivity).showFullScreenAlert(resources!!.getString(R.string.geofence_update_visibility_error),
                R.color.red,
                GeoFencesControllerOnFailureChangeVisibilityClosure)
    }

    /**
     * Substitutes the count into the localized template; returns null when the controller has no
     * activity.
     */
    private fun getSearchHint(unitsSize: Int): String? {
        return if (activity != null) String.format(activity!!.resources.getString(R.string.search_among_geo_fences), unitsSize) else null
    }

    /**
     * Chooses the pattern from the integer part: 1000 or more gets no decimals (1500.7 shows as
     * 1501), and smaller values get three (2.5 shows as 2.500).
     */
    private fun getNumberFormat(value: Int): String {
        return if (value >= 1000) "%.0f" else "%.3f"
    }

    /**
     * Starts true so that the first onAttach activates the controller; update changes it only
     * while a view exists.
     */
    var isActive = true
}
