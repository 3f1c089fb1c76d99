/*
 * Shows the units inside one geofence as a searchable list, with a toolbar title, a counter,
 * empty-state text and a loader that the presenter drives through the ContractView callbacks. The
 * geofence and units come from the constructor or from the saved view-state bundle. They are
 * passed to the presenter whenever a view-state instance is created or restored. The inner Adapter
 * filters rows by search query and sends both taps and long-press menu picks to one
 * OnItemClickListener, which tells them apart by the position argument. clickProcessing blocks
 * repeated unit-info navigation until update runs again while an activity is attached.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsContract.ContractView
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsContract.Presenter
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.showUnitInfoActions
import com.jalberix.wialon.presentation.support.views.IconImageView
import com.jalberix.wialon.presentation.support.views.SearchView

import java.util.Locale

class GeoFencesUnitsController : BaseViewStateController<ContractView, Presenter,
        GeoFencesUnitsState>, ContractView {
    var geoFence: GeoFenceWithVisibleState? = null
    var units: List<UnitModel>? = null
    var unitsAdapter: Adapter? = null
    /**
     * Set on the first tap that opens unit info and cleared only in update, so further taps are
     * ignored until the presenter reports an update.
     */
    var clickProcessing = false

    constructor(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>) : super() {
        this.geoFence = geoFence
        this.units = units
    }

    /**
     * Sets no fields, so geoFence and units stay null until onRestoreViewState fills them; update
     * and the view-state callbacks need geoFence to be non-null by then.
     */
    constructor(args: Bundle) : super()

    override fun createPresenter(): Presenter =
            component.geoFencesUnitsPresenter()

    companion object {
        const val KEY_UNITS = "units"
        const val KEY_GEO_FENCE = "geoFence"
    }

    /**
     * Keeps the list in the field so that onSaveViewState can write it out; before onCreateView
     * there is no adapter, so only the field changes.
     */
    override fun showList(units: List<UnitModel>) {
        this.units = units

        unitsAdapter?.setData(units)
    }

    override fun showTitle() {
        // Falls back to "Units" when no geofence is set.
        view?.findViewById<Toolbar>(R.id.toolbar)?.title = geoFence?.name ?: "Units"
    }

    override fun showNoData(show: Boolean) {
        // Needs the view to exist; view!! throws when the controller has no view.
        setVisible(show, view!!.findViewById<TextView>(R.id.noUnitsTextView))
    }

    override fun showUnitsCount(count: Int) {
        view?.findViewById<TextView>(R.id.counterTextView)?.let {
            it.setVisibilityVisible()
            it.text = count.toStringWithLocale()
        }
    }

    override fun hideUnitsCount() {
        view?.findViewById<TextView>(R.id.counterTextView)?.setVisibilityInvisible()
    }

    override fun update(isActive: Boolean) {
        // Calls the ContractView default implementation explicitly, since the name update could
        // also resolve to the base controller.
        super<ContractView>.update(isActive)
        presenter.onControllerUpdate(isActive, geoFence!!)
        // The tap lock is released only while attached to an activity, so a tap cannot start a
        // second navigation while detached.
        if (activity != null) {
            clickProcessing = false
        }
    }

    override fun onNewViewStateInstance() {
        // units may be null here, which leaves the presenter to decide whether to load them.
        presenter.onNewViewInstance(geoFence!!, units)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // The restore path does the same as a fresh instance, because onRestoreViewState has
        // already refilled both fields.
        presenter.onNewViewInstance(geoFence!!, units)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        // A null units list stores a null array under KEY_UNITS.
        outState.putParcelableArray(
                KEY_UNITS,
                units?.toTypedArray()
        )
        outState.putParcelable(KEY_GEO_FENCE, geoFence)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // Each Parcelable is cast back to UnitModel; a missing key leaves units null.
        this.units = savedViewState.getParcelableArray(KEY_UNITS)?.map { it as UnitModel }
        this.geoFence = savedViewState.getParcelable(KEY_GEO_FENCE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_dashboard_units, container, false)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        view.findViewById<SearchView>(R.id.unitsSearchView).apply {
            setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
                override fun onQueryTextChanged(query: String) {
                    unitsAdapter?.filter?.filter(query)
                }
            })
        }

        // position carries a menu item id for long-press actions and an adapter position for plain
        // taps, so the branches below match R.id values first and treat anything else as a tap.
        unitsAdapter = Adapter(object : OnItemClickListener<UnitModel> {
            override fun onItemClick(item: UnitModel, v: View, position: Int) {
                when (position) {
                    // Passes the unit id paired with null as the report subject list.
                    R.id.itemMakeReport -> presenter.navigateToReports(listOf(item.id, null))
                    R.id.itemSendCommand -> (activity!! as MainActivity)
                            .showFullScreen(CommandsListController(longArrayOf(item.id)))
                    R.id.itemNavigationApps -> presenter.openNavigateApp(
                            item.position?.latitude,
                            item.position?.longitude
                    )
                    R.id.itemShareLocation -> presenter.shareLocation(longArrayOf(item.id))
                    R.id.copyCoordinates -> {
                        // Locale.US forces a dot decimal separator and seven decimals, e.g. 50.45
                        // and 30.52 become "50.4500000, 30.5200000".
                        val coords = String.format(Locale.US, "%.7f, %.7f",
                                item.position?.latitude,
                                item.position?.longitude)
                        presenter.copyCoordinates(coords)
                    }
                    else -> {
                        // Drops the tap while an earlier unit-info navigation is still pending.
                        if (clickProcessing) {
                            return
                        }
                        clickProcessing = true
                        this@GeoFencesUnitsController.presenter.goToUnitInfo(
                                item.id,
                                item.name,
                                item
                        )
                    }
                }
            }
        })

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = unitsAdapter
        }

        return view
    }

    override fun toggleLoader(show: Boolean) {
        setVisible(show, view!!.findViewById<FrameLayout>(R.id.progressBar))
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        // The new value is read when a long press builds the action popup.
        unitsAdapter?.showLocator = isAvailable
    }

    override fun createViewState() = GeoFencesUnitsState()

    inner class Adapter(private val onItemClickListener: OnItemClickListener<UnitModel>) :
        FilterableRecyclerAdapter<Adapter.ViewHolder, UnitModel>() {
        // Setting this notifies the adapter so that every row is rebound.
        var showLocator = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(parent._inflate(R.layout.item_dashboard_unit))

        inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v),
                Bindable<UnitModel> {
            // Assigned in bind; the click listeners read it and so rely on bind having run for
            // this holder.
            lateinit var item: UnitModel

            init {
                v.setOnClickListener {
                    // Passes the adapter position, which reaches the else branch of the
                    // controller's when.
                    onItemClickListener.onItemClick(item, v, adapterPosition)
                }

                // Long press opens the popup with the unit's available actions
                v.setOnLongClickListener {
                    // The flags enable commands, reports only when the unit has templates and no
                    // report is executing, position-based actions only when a position is known,
                    // and the locator. The chosen menu item id is forwarded as the position.
                    showUnitInfoActions(v, 
                            item.hasCommands,
                            item.hasReportTemplates && !presenter.isReportExecuting(),
                            item.position != null,
                            showLocator) {
                        onItemClickListener.onItemClick(item, v, it.itemId)
                        true
                    }
                    // Returning true consumes the long press, so no plain click fires after it.
                    true
                }
            }

            override fun bind(item: UnitModel, position: Int) {
                this.item = item
                v.run {
                    findViewById<TextView>(R.id.titleTextView).text = item.name
                    // Loads the unit icon from its URL into a 24dp target, with the default car
                    // drawable as fallback.
                    findViewById<IconImageView>(R.id.unitIconImageView).setUrlWithDefaultDrawable(
                            item.iconUrl,
                            R.drawable.ic_car_default,
                            dpToPx(24f)
                    )
                }
            }
        }
    }
}
