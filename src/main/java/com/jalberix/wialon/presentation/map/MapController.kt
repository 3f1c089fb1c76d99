/*
 * Shows the map screen: it hosts a reusable map controller in a child router, mirrors the
 * presenter's unit data as markers and as a searchable list, and forwards map and marker events to
 * the presenter. The presenter delivers units through onUnitsLoaded (markers, a one-time recentre
 * and the list) and onUpdateUnits (markers only). A tap on a cluster opens a cluster list above
 * the map, and that list reports its choice back through unitSelected. The needCenter flag and the
 * search field state tie update, the unit callbacks and the tap handlers together.
 */
package com.jalberix.wialon.presentation.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.views.SearchView

class MapController : BaseViewStateController<MapContract.ContractView,
        MapContract.Presenter, MapState>(), MapContract.ContractView,
        OnMarkerClickListener, OnMapClickListener, OnMapLongClickListener,
        OnMapReadyListener, ClusterController.ClusterListener {

    override fun createPresenter(): MapContract.Presenter = getComponent().getMapPresenter()
    override fun createViewState(): MapState = MapState()

    /**
     * Both a restored and a fresh view state trigger an active refresh, so units are requested
     * again and the next load recentres the map.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) = update(true)
    override fun onNewViewStateInstance() = update(true)

    override fun showUnitList(units: List<UnitModel>) {
        unitsAdapter.setUnitData(units)
    }

    private lateinit var childRouter: Router
    lateinit var baseMapController: BaseMapController
    private lateinit var unitsAdapter: SearchUnitsOnMapAdapter

    /**
     * Set again by each active update; cleared after the first load recentres the map, so later
     * loads keep the user's camera.
     */
    private var needCenter = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = inflater.inflate(R.layout.controller_map, container, false)

        // With setPopsLastView(false), back presses cannot pop the map out of the child router.
        childRouter = getChildRouter(v.findViewById<FrameLayout>(R.id.mapContainer)!!).setPopsLastView(false)
        // When the view is recreated, the existing map controller is found again by its "MAP" tag
        // instead of being rebuilt; the tag here must match the one used at setRoot.
        if (!childRouter.hasRootController()) {
            baseMapController = BaseMapController(false)
            childRouter.setRoot(RouterTransaction.with(baseMapController).tag("MAP"))
        } else {
            baseMapController = childRouter.getControllerWithTag("MAP") as BaseMapController
        }
        childRouter.rebindIfNeeded()
        // The listeners are reassigned after every view creation because this controller's view,
        // and its wiring, is rebuilt each time.
        baseMapController.run {
            onMarkerClickListener = this@MapController
            onMapClickListener = this@MapController
            onMapLongClickListener = this@MapController
            onMapReadyListener = this@MapController
        }
        v.findViewById<SearchView>(R.id.searchView).setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                unitsAdapter.filter.filter(query)
            }
        })
        // The search listener above reads this adapter only when the query changes, so creating
        // the adapter after it is safe; list taps pass only the id and name.
        unitsAdapter = SearchUnitsOnMapAdapter(object : OnItemClickListener<ContentVisibilityItem> {
            override fun onItemClick(item: ContentVisibilityItem, v: View, position: Int) {
                presenter.goToInfoMap(item.id, item.name)
            }
        })

        val unitsRecyclerView = v.findViewById<RecyclerView>(R.id.unitsRecyclerView)

        unitsRecyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(v.context)
            adapter = unitsAdapter
            // Any change of scroll state hides the keyboard.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    hideKeyboard()
                }
            })
        }
        return v
    }

    override fun onLocationLoaded(location: Location) {
        Toast.makeText(activity, "${location.latitude} ${location.longitude} ", Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView(view: View) {
        // Detaches the adapter before teardown so the RecyclerView stops observing it;
        // onCreateView builds a new adapter next time.
        view.findViewById<RecyclerView>(R.id.unitsRecyclerView).adapter = null
        super.onDestroyView(view)
    }

    override fun handleBack(): Boolean {
        // A back press with search text clears the search and consumes the event; otherwise back
        // handling falls through to the default.
        if (getView()?.findViewById<SearchView>(R.id.searchView)?.getText()?.isNotEmpty() == true) {
            hideKeyboard()
            getView()?.findViewById<SearchView>(R.id.searchView)?.clear()
            return true
        }
        return super.handleBack()
    }

    override fun onMapClick() {
        // Removing the bottom padding undoes the space reserved for a cluster list.
        baseMapController.setMapPadding(0, 0, 0, 0)
        baseMapController.setMapEnable(true)
        hideKeyboard()
        getView()?.findViewById<SearchView>(R.id.searchView)?.clear()
    }

    override fun onMapLongClick(lat: Double, lon: Double, z: Int) {
        presenter.onMapLongClick(lat, lon, z)
    }

    override fun onMapReady() {
        baseMapController.run {
            setMapEnable(true)
            setMapPadding(0, 0, 0, 0)
            showNavButton = true
        }
        // The map is enabled and configured before the presenter is told it is ready.
        presenter.onMapReady()
    }

    override fun update(isActive: Boolean) {
        // The refresh is first passed to the top controller of the child backstack, if it is a
        // BaseMvpView.
        if (childRouter.backstack.isNotEmpty()) {
            (childRouter.backstack.last().controller() as? BaseMvpView)?.update(isActive)
        }
        // Runs only while attached to an activity.
        if (activity != null) {
            if (isActive) {
                needCenter = true
                getView()?.findViewById<SearchView>(R.id.searchView)?.clear()
                presenter.subscriberUnitUpdate()
            }
        }
    }

    override fun reloadGeoFences() {
        baseMapController.updateGeoFencesLayer()
    }

    override fun onMarkerClick(data: Any?) {
        // While the search field has focus, a marker tap behaves like a map tap instead of opening
        // anything.
        if(getView()?.findViewById<SearchView>(R.id.searchView)?.hasFocus()!!){
            onMapClick()
        }else{
            if (data is Cluster<*>) {
                // Cluster items are copied into SimpleUnitModel entries, with each id converted to
                // Long.
                val units = arrayListOf<SimpleUnitModel>()
                (data.items as List<UnitMarker>).forEach { units.add(SimpleUnitModel(it.id.toLong(), it.name, it.iconUrl)) }

                // bottom padding shrinks when the cluster list does not fill the available height
                val listSize = getView()!!.height - dpToPx(260f)
                // Counts how many 50dp rows fit in the list area. For example, if listSize is 600
                // and dpToPx(50f) is 100, six rows fit.
                val maxUnitsModel = (listSize.toFloat() / dpToPx(50f).toFloat())
                // Continuing that example with dpToPx(30f) at 60: two items leave 4 free rows, so
                // place is 340 and the padding is 260. Eight items do not fit, so the padding is
                // the full 600.
                val padding = when {
                    maxUnitsModel > data.items.size -> {
                        val freeSpaceListDp = maxUnitsModel - data.items.size
                        val place = freeSpaceListDp * dpToPx(50f) - dpToPx(30f)
                        listSize - place.toInt()
                    }
                    else -> listSize
                }
                baseMapController.setMapPadding(0, 0, 0, padding)
                baseMapController.centerOnUnitMarker(data.items.get(0) as UnitMarker,false)
                // The sorted list is pushed on this controller's router, not the child map router,
                // with fade transitions; this controller receives the choice through unitSelected.
                router.pushController(RouterTransaction.with(ClusterController(units.sortedWith(compareBy { it.name }).toTypedArray(), this))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true)))
            } else if (data is UnitMarker) {
                presenter.goToInfoMap(data.id, data.name)
            }
        }
    }

    /**
     * A unit picked from the cluster list clears the cluster padding; a null id opens nothing.
     */
    override fun unitSelected(unitId: Long?, unitName: String) {
        baseMapController.setMapPadding(0, 0, 0, 0)
        unitId?.let { presenter.goToInfoMap(it, unitName) }
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        // Units for which createUnitMarker returns null get no marker but are still shown in the
        // list.
        val markers = units.map { baseMapController.createUnitMarker(it) }.filterNotNull()
        baseMapController.addUnitMarkers(markers)
        if(needCenter) {
            baseMapController.centerOnUnitMarkers(markers)
            needCenter = false
        }
        showUnitList(units)
    }

    /**
     * Only existing markers are refreshed; the list and camera stay untouched.
     */
    override fun onUpdateUnits(units: List<UnitModel>) {
        val markers = units.map { baseMapController.createUnitMarker(it) }.filterNotNull()
        baseMapController.updateUnitMarkers(markers)
    }
}
