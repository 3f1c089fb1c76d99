/*
 * Shows one tracked unit on a map, with a sliding panel of tabbed pages (info, history) under a
 * toolbar that opens an actions menu. The presenter pushes unit lists, single-unit updates and
 * history events back through the view contract, and the controller turns them into unit and event
 * markers on a child BaseMapController. The `showUnits` flag switches between two modes: centering
 * on the active unit, or centering on a selected history event. Switching units only rewrites
 * `unitId`/`unitName` and the args, tells every pager page, and calls `update(true)` so the
 * presenter re-subscribes with the new id.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapMovedByGestureListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.MarginChangeListener
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.showUnitInfoActions
import com.jalberix.wialon.presentation.support.views.SlidingUpLayout
import kotlinx.android.synthetic.main.controller_unit.view.*
import java.util.Locale

class UnitController(
    private var unitId: Long,
    private var unitName: String?,
    private val unit: UnitModel?
) : BaseViewStateController<UnitContract.ContractView,
    UnitContract.Presenter, UnitState>(), UnitContract.ContractView, OnMapReadyListener,
    OnMapLongClickListener, OnMarkerClickListener, OnMapMovedByGestureListener, ClusterController.ClusterListener,
    UnitHistoryController.HistoryListener {

    //region variables
    private lateinit var unitMapController: BaseMapController
    /**
     * The last event passed to showEventOnMap.
     */
    var currentEvent: UnitEvent? = null

    /**
     * Marker of the unit whose id equals `unitId` in the latest unit list; it is null while that
     * unit has no marker.
     */
    private var activeMarker: UnitMarker? = null
    /**
     * Pager position, compared against TAB_INFO and TAB_HISTORY.
     */
    var currentTab = 0
    private var adapter: PagerAdapter? = null
    /**
     * Passed to centerOnUnitMarker as the first-zoom flag and cleared after the first centering;
     * changeUnit and clicks on the unit header set it back to true.
     */
    var firstZoom = true
    private var showLocator = false

    private var currentEventMarker: EventMarker? = null
    private var currentSpeedingEventMarker: EventMarker? = null

    private var isUnitHasCommand = false
    private var isUnitHasReportTemplates = false

    var isControllerRestored = false
    /**
     * Makes sure the fit-all-markers zoom for a list without the active unit runs only once.
     */
    private var isFirstZoomZoomForEmptyUnit = true
    var showUnits = true
        set(value) {
            // Turning unit mode back on clears the selection on every pager page, so no history
            // event stays highlighted. Turning it off resets nothing.
            field = value
            if (value) adapter?.menuItems?.entries?.forEach {
                (it.value as UnitChangeable).resetSelection()
            }
        }
    /**
     * Set only when the user drags the map on the history tab; while it is true, panel resizes
     * stop re-centering on the selected event.
     */
    private var historyMapMovedByGesture = false
    /**
     * False until the first onMapReady, which uses it to center on the active marker only once.
     */
    private var isMapReady = false
    var marginChangeListener: MarginChangeListener? = null
    //endregion

    //region initialization
    init {
        // save bundle for view recreate
        args.putLong(UNIT_ID, unitId)
        // These args let the Bundle constructor rebuild the controller with the same unit after
        // recreation; changeUnit rewrites the first two.
        args.putString(UNIT_NAME, unitName)
        args.putParcelable(UNIT, unit)
    }

    /**
     * Restore path used when Conductor recreates the controller from its saved args.
     */
    constructor(args: Bundle) : this(
        args.getLong(UNIT_ID),
        args.getString(UNIT_NAME),
        args.getParcelable<UnitModel>(UNIT)
    )
    //endregion

    //region MvpLifecycle
    override fun createPresenter(): UnitContract.Presenter {
        return component.getUnitPresenter()
    }

    override fun createViewState(): UnitState {
        return UnitState()
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Both the restored and the new view-state paths ask the presenter for the saved tab. On
        // restore, selectTab later sees `isControllerRestored` and runs `update(true)` once.
        presenter.getUnitInfoTab()
        isControllerRestored = true
    }

    override fun onNewViewStateInstance() {
        presenter.getUnitInfoTab()
    }

    override fun update(isActive: Boolean) {
        view?.let {
            // Forwards activity state to the controller on top of the map container's back stack,
            // if it is an MVP view, before this controller starts or stops its own updates.
            val childRouter = getChildRouter(it.mapContainer!!)
            if (!childRouter.backstack.isEmpty() && childRouter.backstack.last().controller() is BaseMvpView) {
                (childRouter.backstack.last().controller() as BaseMvpView).update(isActive)
            }
        }

        // When the controller is not attached to an activity, updates are neither started nor
        // stopped.
        activity?.let {
            if (isActive) {
                adapter?.updateCurrent(currentTab)
                // Reads the id from args rather than the field; changeUnit writes args before
                // calling update, so the new unit is used.
                presenter.receiveUnitsUpdateNotification(args.getLong(UNIT_ID))
            } else {
                adapter?.stopUpdate()
                presenter.disableUnitsUpdateNotification()
            }
        }
    }
    //endregion

    //region init views and adapters
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_unit, container, false)

        // The adapter is created only once, so pager pages survive view recreation.
        if (adapter == null) {
            adapter = PagerAdapter(this).also { it.setMaxPagesToStateSave(2) }
        }
        view.toolbar.inflateMenu(R.menu.unit_tabbar_info_menu)

        initViewPager(view)

        with(view) {
            toolbar.title = unitName
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            toolbar.setOnMenuItemClickListener {
                presenter.checkReportAndShowMenu()
                return@setOnMenuItemClickListener true
            }

            // The map is the root of a child router that never pops its last view. After a view
            // rebuild the existing map controller is found again by tag, and its listeners are
            // attached again.
            val routerController = getChildRouter(mapContainer!!).setPopsLastView(false)
            if (!routerController.hasRootController()) {
                val controller = BaseMapController(false)
                routerController.setRoot(RouterTransaction.with(controller).tag(MAP_CONTROLLER_TAG))
            }
            unitMapController = routerController.getControllerWithTag(MAP_CONTROLLER_TAG) as BaseMapController

            routerController.rebindIfNeeded()
            unitMapController.run {
                onMapReadyListener = this@UnitController
                onMarkerClickListener = this@UnitController
                onMapLongClickListener = this@UnitController
                onMapMovedByGestureListener = this@UnitController
            }

            slidingUpLayout.addHeader(unitView)
            // Runs only when the panel bounds really change. The panel height becomes the map's
            // bottom padding, and the map re-centers on the active unit or, outside a
            // gesture-moved history view, on the selected event.
            slidingUpPanel.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (oldLeft == left && oldRight == right && oldTop == top && oldBottom == bottom) return@addOnLayoutChangeListener
                unitMapController.setMapPadding(-1, dpToPx(16f), -1, bottom - top)
                changeUpDownArrowColor(this@UnitController.view?.slidingUpLayout?.state)
                if (showUnits) {
                    activeMarker?.let {
                        unitMapController.centerOnUnitMarker(it, firstZoom)
                        if (firstZoom) {
                            firstZoom = false
                        }
                    }
                } else if (currentTab != TAB_HISTORY || !historyMapMovedByGesture) {
                    centerOnEvent()
                }
            }
            // Tapping the header forces a first-zoom recentering on the active unit, or leaves
            // event mode and restarts updates.
            unitView.setOnClickListener {
                openSlidePanelIfNeeded()
                firstZoom = true
                if (showUnits) {
                    activeMarker?.let {
                        unitMapController.centerOnUnitMarker(it, firstZoom)
                        if (firstZoom) {
                            firstZoom = false
                        }
                    }
                } else {
                    showUnits = true
                    update(true)
                }
            }
            // Down lowers the panel state ordinal and stops at 0; up raises it and stops at 2.
            // Both use the order of SlidingUpLayout.State.values().
            down.setOnClickListener {
                val newState = this@UnitController.view!!.slidingUpLayout.state.ordinal - 1
                if (newState >= 0) {
                    this@UnitController.view!!.slidingUpLayout.state = SlidingUpLayout.State.values()[newState]
                }
            }
            up.setOnClickListener {
                val newState = this@UnitController.view!!.slidingUpLayout.state.ordinal + 1
                if (newState <= 2) {
                    this@UnitController.view!!.slidingUpLayout.state = SlidingUpLayout.State.values()[newState]
                }
            }

            // If a model was passed in the constructor, the header shows it before the presenter
            // delivers fresh data.
            unit?.let { updateUnitView(view.unitView, it) }

        }
        return view
    }

    /**
     * Grays one of the two arrows for the Closed and FullyOpened states; any other state,
     * including null, leaves the colors as they are.
     */
    private fun changeUpDownArrowColor(state: SlidingUpLayout.State?) {
        when (state) {
            SlidingUpLayout.State.Opened -> {
                view!!.down.setColorFilter(getColor(view!!.context, R.color.black))
                view!!.up.setColorFilter(getColor(view!!.context, R.color.black))
            }
            SlidingUpLayout.State.FullyOpened -> {
                view!!.down.setColorFilter(getColor(view!!.context, R.color.black))
                view!!.up.setColorFilter(getColor(view!!.context, R.color.gray))
            }
            SlidingUpLayout.State.Closed -> {
                view!!.down.setColorFilter(getColor(view!!.context, R.color.gray))
                view!!.up.setColorFilter(getColor(view!!.context, R.color.black))
            }
            else -> {
            }
        }
    }

    /**
     * Runs on every unit list push. In event mode it only refreshes the header, so event markers
     * stay on the map.
     */
    override fun onUnitsLoaded(units: List<UnitModel>) {
        // get actual unit model via presenter to update UnitView ui
        presenter.getUnit(unitId)

        if (showUnits) {

            // Removes any event marker left over from history browsing.
            currentEventMarker?.let {
                unitMapController.removeEventMarker(it)
                currentEventMarker = null
            }

            val model = units.firstOrNull { it.id == unitId }
            model?.let { isUnitHasCommand = it.hasCommands }
            model?.let { isUnitHasReportTemplates = it.hasReportTemplates }
            // Units for which createUnitMarker returns null get no marker; the marker whose id
            // matches `unitId` is flagged active.
            val markers = units.mapNotNull { unitMapController.createUnitMarker(it, it.id == unitId) }
            markers.firstOrNull { it.id == unitId }?.apply { isActive = true }

            // Markers are added until onUpdateUnit has stored a model; after that, the same call
            // updates the existing markers.
            if (unitModel == null) {
                unitMapController.addUnitMarkers(markers)
            } else {
                unitMapController.updateUnitMarkers(markers)
            }
            activeMarker = markers.firstOrNull { it.id == unitId }

            // Centering picks one case. If the active unit has a marker, center on it. Otherwise,
            // if there are several units, the map is ready and this has not run before, fit all
            // markers. Otherwise, if the list holds exactly one unit, center on Greenwich. With
            // several units in any other state the camera does not move.
            if (activeMarker != null) {
                unitMapController.centerOnUnitMarker(activeMarker!!, firstZoom).also { if (firstZoom) firstZoom = false }
            }

            // zoom to multiple units markers
            else if (units.size > 1
                    && isFirstZoomZoomForEmptyUnit
                    && isMapReady
            ) {
                isFirstZoomZoomForEmptyUnit = false
                unitMapController.centerOnUnitMarkers(markers)
            }

            // center on greenwich if there is a single unit
            else if (units.size == 1) {
                unitMapController.centerOnGreenwich()
            }
        }
    }

    /**
     * Latest model from onUpdateUnit. While it is null the actions menu does not open, and
     * onUnitsLoaded adds markers instead of updating them.
     */
    private var unitModel: UnitModel? = null

    /**
     * findViewById also matches the passed view itself when its id is unitView, so onCreateView
     * can pass `view.unitView` directly.
     */
    private fun updateUnitView(unitView: UnitView?, unit: UnitModel) {
        unitView?.findViewById<UnitView>(R.id.unitView)?.setUnitModel(unit)
    }

    override fun onUpdateUnit(unitmodel: UnitModel) {
        this.unitModel = unitmodel
        val unitView = view?.findViewById<UnitView>(R.id.unitView)
        updateUnitView(unitView, unitModel!!)
    }

    //region Map
    override fun onMapReady() {
        // The bottom padding starts at the panel's current height, or 0 if there is no view yet.
        val height = view?.slidingUpPanel?.height ?: 0
        unitMapController.setMapPadding(0, dpToPx(16f), 0, height)
        unitMapController.setMapEnable(true)
        unitMapController.showNavButton = true
        // Only the first ready callback centers on the active marker; later callbacks keep the
        // user's camera.
        if (!isMapReady) {
            activeMarker?.let { unitMapController.centerOnUnitMarker(it, true) }
        }
        unitMapController.setMinMaxZoom(3, 18)
        isMapReady = true
        // Asks for a fresh unit once the map can show it.
        presenter.updateUnit(unitId)
    }

    override fun onMapLongClick(lat: Double, lon: Double, z: Int) {
        presenter.onMapLongClickListener(lat, lon, z)
    }
    //endregion

    //region Events
    override fun showMenu(isReportExecuting: Boolean) {
        // The menu opens only after a unit model has arrived. The report item needs templates and
        // no report already running, and the location items need a known position.
        unitModel?.let {
            showUnitInfoActions(
                view!!.toolbar,
                isUnitHasCommand,
                isUnitHasReportTemplates && !isReportExecuting,
                unitModel?.position != null,
                showLocator,
                PopupMenu.OnMenuItemClickListener
                {
                    if (it.itemId == R.id.itemSendCommand) {
                        (activity!! as MainActivity).showFullScreen(CommandsListController(longArrayOf(unitId)))
                        update(false)
                    }
                    if (it.itemId == R.id.copyCoordinates) {
                        // Locale.US keeps a dot as the decimal separator on any device, so the
                        // copied text looks like "53.9000000, 27.5666667" with seven decimals.
                        val rawCoords = String.format(
                            Locale.US,
                            "%.7f, %.7f",
                            unitModel?.position?.latitude,
                            unitModel?.position?.longitude
                        )
                        presenter.copyCoordinates(rawCoords)
                    }
                    if (it.itemId == R.id.itemShareLocation) {
                        presenter.shareLocation(longArrayOf(unitId))
                    }
                    if (it.itemId == R.id.itemNavigationApps) {
                        presenter.openNavigateApp(
                            unitModel?.position?.latitude,
                            unitModel?.position?.longitude
                        )
                    }
                    if (it.itemId == R.id.itemMakeReport) {
                        // The second list element is null.
                        presenter.navigateToReports(
                            listOf(
                                unitId,
                                null
                            )
                        )
                    }
                    true
                })
        }
    }

    /**
     * Switches to event mode and replaces both the plain and the speeding event marker with this
     * event's marker.
     */
    override fun showEventOnMap(event: UnitEvent) {
        historyMapMovedByGesture = false
        val wasClosed = openSlidePanelIfNeeded()

        currentEvent = event
        showUnits = false

        if (currentEventMarker != null) {
            unitMapController.removeEventMarker(currentEventMarker!!)
            currentEventMarker = null
        }
        removeSpeedingMarkerIfNeeded()
        // Events with type -2 or lower get no marker, so the map is left without an event marker.
        if (event.type > -2) {
            currentEventMarker = unitMapController.createEventMarker(event)

            currentEventMarker?.let {
                unitMapController.addEventMarker(it)
                // Centering is posted so it runs after the panel has shrunk. The delay is 500 ms
                // when openSlidePanelIfNeeded had to collapse a fully opened panel, and 1 ms
                // otherwise.
                Handler().postDelayed({
                    currentEventMarker?.let { marker -> unitMapController.centerOnEventMarker(marker) }
                }, if (wasClosed) 500 else 1)
            }
        }
    }

    private fun removeSpeedingMarkerIfNeeded() {
        currentSpeedingEventMarker?.let {
            unitMapController.removeEventMarker(currentSpeedingEventMarker!!)
            currentSpeedingEventMarker = null
        }
    }

    /**
     * Requires a non-null event. The parent trip is drawn first through showEventOnMap, and then
     * the speeding marker is added on top of it.
     */
    override fun showSpeedingEventOnMap(event: UnitEvent?, parentTrip: UnitEvent?) {
        historyMapMovedByGesture = false
        // Computed before showEventOnMap runs, so the trip's own centering sees an already
        // collapsed panel and uses the 1 ms delay. The speeding centering is posted after it.
        val wasClosed = openSlidePanelIfNeeded()
        removeSpeedingMarkerIfNeeded()
        if (parentTrip != null) {
            showEventOnMap(parentTrip)
        }

        if (event!!.type > -2) {
            currentSpeedingEventMarker = unitMapController.createEventMarker(event)

            currentSpeedingEventMarker?.let {
                unitMapController.addEventMarker(it)
                Handler().postDelayed({
                    currentSpeedingEventMarker?.let { marker -> unitMapController.centerOnEventMarker(marker) }
                }, if (wasClosed) 500 else 1)
            }
        }
    }

    /**
     * A speeding marker takes priority over the plain event marker when both exist.
     */
    private fun centerOnEvent() {
        currentSpeedingEventMarker?.let {
            currentSpeedingEventMarker?.let {
                unitMapController.centerOnEventMarker(it)
            }
        } ?: kotlin.run {
            currentEventMarker?.let {
                unitMapController.centerOnEventMarker(it)
            }
        }
    }

    /**
     * Returns true only if it had to drop a fully opened panel to Opened; callers use this to
     * choose the longer centering delay.
     */
    private fun openSlidePanelIfNeeded(): Boolean {
        if (view?.slidingUpLayout?.state == SlidingUpLayout.State.FullyOpened) {
            view!!.slidingUpLayout.setInitialState(SlidingUpLayout.State.Opened)
            return true
        }
        return false
    }
    //endregion

    //region controller delegate implementation
    private fun initViewPager(view: View) {
        view.viewPager.adapter = adapter
        view.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Each page change stores the tab with open state 1 in the presenter and refreshes the
            // pages. Going back to the info tab clears the gesture flag and leaves event mode.
            override fun onPageSelected(position: Int) {
                currentTab = position
                if (currentTab == TAB_INFO) historyMapMovedByGesture = false
                presenter.setUnitInfoTab(position, 1)
                adapter?.updateCurrent(position)
                view.viewPager?.adapter?.notifyDataSetChanged()
                if (position == TAB_INFO && !showUnits) {
                    showUnits = true
                    update(true)
                }
            }
        })
        view.tabLayout.setupWithViewPager(view.viewPager)

    }

    /**
     * `openState` indexes SlidingUpLayout.State.values(), so it must be a valid ordinal. The state
     * is applied in a post so the layout exists first.
     */
    override fun selectTab(tab: Int, openState: Int) {
        view?.viewPager?.setCurrentItem(tab)
        view?.post {
            view?.let {
                it.slidingUpLayout?.setInitialState(SlidingUpLayout.State.values()[openState])
            }
            changeUpDownArrowColor(view?.slidingUpLayout?.state)
        }
        // The pending restart from onViewStateInstanceRestored runs here, once the saved tab has
        // been applied.
        if (isControllerRestored) {
            update(true)
            isControllerRestored = false
        }
    }

    //endregion

    override fun setLocatorAvailability(isAvailable: Boolean) {
        showLocator = isAvailable
    }

    override fun handleBack(): Boolean {
        // Saves the tab and panel ordinal, with 1 when there is no view, so the presenter can
        // reopen the same layout; the event marker is removed before leaving.
        presenter.setUnitInfoTab(currentTab, view?.slidingUpLayout?.state?.ordinal ?: 1)
        currentEventMarker?.let {
            unitMapController.removeEventMarker(it)
            currentEventMarker = null
        }
        return super.handleBack()
    }

    override fun onMarkerClick(data: Any?) {
        // A cluster tap pads the map so the marker stays visible above the ClusterController list,
        // which is pushed on the parent router and sorted by name.
        if (data is Cluster<*>) {
            val clusterModels = mutableListOf<SimpleUnitModel>()

            data.items.forEach { marker ->
                with(marker as UnitMarker) {
                    clusterModels.add(SimpleUnitModel(id!!, name, iconUrl))
                }
            }

            // The padding estimates how many 50 dp rows fit below a 260 dp area and, when there
            // are fewer items, shrinks it by the unused rows minus 30 dp. Example: height 1920
            // with dpToPx(260f)=780, dpToPx(50f)=150 and dpToPx(30f)=90 gives 1140 and 7.6 rows;
            // for 3 items, 1140 - (4.6 * 150 - 90) = 540.
            var paddingBottom: Int = view!!.height - dpToPx(260f)
            val elementsSize = paddingBottom.toFloat() / dpToPx(50f).toFloat()

            if (elementsSize > data.items.size) {
                paddingBottom -= ((elementsSize - data.items.size.toFloat()) * dpToPx(50f) - dpToPx(30f)).toInt()
            }

            val slidingUpPanelHeight = view?.slidingUpPanel?.height ?: 0
            // The padding is never smaller than the sliding panel.
            if (slidingUpPanelHeight > paddingBottom) paddingBottom = slidingUpPanelHeight

            unitMapController.setMapPadding(0, 0, 0, paddingBottom)
            unitMapController.centerOnUnitMarker((data.items[0] as UnitMarker), false)

            router.pushController(RouterTransaction.with(ClusterController(clusterModels.sortedWith(compareBy { it.name }).toTypedArray(), this))
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true)))
        } else if (data is UnitMarker) {
            changeUnit(data.id!!, data.name)
        }
    }

    override fun trackLoaded(it: List<Position>) {

    }

    override fun unitSelected(unitId: Long?, unitName: String) {
        // Puts the panel-height padding back in place of the cluster padding. A null id only
        // restores the padding.
        val slidingUpPanelHeight = view?.slidingUpPanel?.height ?: 0
        unitMapController.setMapPadding(0, 0, 0, slidingUpPanelHeight)
        if (unitId != null) {
            changeUnit(unitId, unitName)
        }
    }

    /**
     * Args are written first, because update(true) reads the unit id from them to re-subscribe.
     * Pages receive an empty name when the name is null.
     */
    private fun changeUnit(unitId: Long, unitName: String?) {
        args.putLong(UNIT_ID, unitId)
        args.putString(UNIT_NAME, unitName)

        firstZoom = true
        this.unitId = unitId
        this.unitName = unitName

        view?.toolbar?.let { it.title = unitName }

        adapter?.menuItems?.entries?.forEach {
            (it.value as UnitChangeable).changeUnit(unitId, unitName.orEmpty())
        }

        update(true)
    }

    override fun onMapMovedByGesture() {
        // Map gestures count only on the history tab; the flag is cleared by showing an event or
        // by returning to the info tab.
        if (currentTab == TAB_HISTORY && !historyMapMovedByGesture) historyMapMovedByGesture = true
    }

    companion object {
        private const val UNIT_ID = "UnitId"
        private const val UNIT_NAME = "UnitName"
        private const val UNIT = "unit"
        private const val MAP_CONTROLLER_TAG = "UnitMapController"

        /**
         * Pager positions of the info and history pages, as used by onPageSelected and the
         * centering logic.
         */
        const val TAB_INFO = 0
        const val TAB_HISTORY = 1
    }
}
