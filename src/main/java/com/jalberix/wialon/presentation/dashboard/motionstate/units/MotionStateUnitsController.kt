/*
 * Shows a scrollable, searchable list of units that share one UnitStatus, with a counter, a
 * loader, a no-data label and a toolbar title chosen from that status. The presenter drives the
 * screen through the ContractView callbacks. The controller saves its units and status in the
 * view-state Bundle and passes them back to the presenter after creation or restore, so unitStatus
 * must be set by then. Row taps and long-press menu choices both reach one OnItemClickListener,
 * which either runs a unit action or opens unit info.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible
import com.jalberix.wialon.presentation.support.showUnitInfoActions
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.views.SearchView

import kotlinx.android.synthetic.main.controller_dashboard_units.view.*
import kotlinx.android.synthetic.main.item_dashboard_unit.view.*

import java.util.Locale

class MotionStateUnitsController(
    type: UnitStatus?, units: List<UnitModel>?
) : BaseViewStateController<MotionStateUnitsContract.ContractView, MotionStateUnitsContract.Presenter, MotionStateUnitsState>(),
    MotionStateUnitsContract.ContractView {

    var units: List<UnitModel>? = null
    var unitStatus: UnitStatus? = null
    var unitsAdapter: Adapter? = null

    /**
     * Blocks repeated taps from opening unit info more than once; update() clears it again while
     * an activity is attached.
     */
    var clickProcessing = false

    init {
        this.unitStatus = type
        this.units = units
    }

    override fun showNoData(show: Boolean) {
        setVisible(show, view!!.noUnitsTextView)
    }

    /**
     * Starts with no status or units; onRestoreViewState fills both from the saved Bundle before
     * the presenter is called.
     */
    constructor(args: Bundle) : this(null, null)

    override fun createPresenter(): MotionStateUnitsContract.Presenter {
        return component.motionStateUnitsPresenter()
    }

    override fun onSaveViewState(
        view: View,
        outState: Bundle
    ) {
        super.onSaveViewState(view, outState)
        // Units are stored as a Parcelable array and read back through a cast to UnitModel; a null
        // list stores nothing under the key.
        outState.putParcelableArray(KEY_UNITS, units?.toTypedArray())
        outState.putSerializable(KEY_MOTION_TYPE, unitStatus)
    }

    override fun onRestoreViewState(
        view: View,
        savedViewState: Bundle
    ) {
        super.onRestoreViewState(view, savedViewState)
        units = savedViewState.getParcelableArray(KEY_UNITS)?.map { it as UnitModel }
        unitStatus =
            savedViewState.getSerializable(KEY_MOTION_TYPE) as UnitStatus
    }

    /**
     * Both the fresh and the restored paths hand the same status and units to the presenter.
     * unitStatus!! throws if neither the constructor nor a restore set it.
     */
    override fun onNewViewStateInstance() {
        presenter.onNewViewStateInstance(unitStatus!!, units)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.onNewViewStateInstance(unitStatus!!, units)
    }

    /**
     * An empty list only replaces the field; the adapter keeps its previous rows, and the empty
     * case is shown through showNoData.
     */
    override fun showList(units: List<UnitModel>) {
        this.units = units
        if (units.isNotEmpty()) {
            unitsAdapter?.setData(units)
        }
    }

    override fun showUnitsCount(count: Int) {
        // The counter stays hidden until the first count arrives and is then made visible.
        view?.counterTextView?.apply {
            setVisibilityVisible()
            text = count.toStringWithLocale()
        }
    }

    override fun toggleLoader(show: Boolean) {
        setVisible(show, view!!.progressBar)
    }

    /**
     * The presenter gets the active flag and the current status; the click guard resets only when
     * an activity is attached.
     */
    override fun update(isActive: Boolean) {
        super<MotionStateUnitsContract.ContractView>.update(isActive)
        presenter.onControllerUpdate(isActive, unitStatus!!)
        if (activity != null) {
            clickProcessing = false
        }
    }

    override fun showTitle() {
        view?.toolbar?.apply {
            // A null status or one not listed here falls back to the generic units tab title.
            val name = when (unitStatus) {
                UnitStatus.ONLINE -> activity?.getString(R.string.online)
                UnitStatus.OFFLINE -> activity?.getString(R.string.offline)
                UnitStatus.NO_MESSAGES -> activity?.getString(R.string.dashboard_no_messages)
                UnitStatus.NO_CURRENT_DATA -> activity?.getString(R.string.dashboard_no_actual_state)
                UnitStatus.DATA_DETERMINED_BY_LBS -> activity?.getString(R.string.dashboard_lbs_detected_data)
                UnitStatus.STATIONARY_IGNITION_ON -> activity?.getString(R.string.dashboard_stationary_ignition_on)
                UnitStatus.MOVING -> activity?.getString(R.string.dashboard_moving)
                UnitStatus.STATIONARY -> activity?.getString(R.string.dashboard_stationary)
                else -> activity?.getString(R.string.tab_units)
            }
            title = name
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        with(inflater.inflate(R.layout.controller_dashboard_units, container, false)) {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

            unitsAdapter = Adapter(object : OnItemClickListener<UnitModel> {
                override fun onItemClick(
                    item: UnitModel, v: View, position: Int
                ) {
                    // The position argument carries either a popup menu item id from a long press
                    // or the adapter position from a plain tap. Any value not matching a menu id
                    // is treated as a tap and opens unit info.
                    when (position) {
                        R.id.copyCoordinates -> {
                            // Locale.US keeps a dot as the decimal separator, and seven places are
                            // always printed, so 55.7558 and 37.6173 become "55.7558000,
                            // 37.6173000".
                            presenter.copyCoordinates(
                                String.format(
                                    Locale.US,
                                    "%.7f, %.7f",
                                    item.position?.latitude,
                                    item.position?.longitude
                                )
                            )
                        }
                        R.id.itemMakeReport -> {
                            presenter.navigateToReports(listOf(item.id, null))
                        }
                        R.id.itemNavigationApps -> {
                            presenter.openNavigateApp(
                                item.position?.latitude, item.position?.longitude
                            )
                        }
                        // Opens the commands list full screen for just this unit's id; this relies
                        // on the activity being a MainActivity.
                        R.id.itemSendCommand -> {
                            (activity!! as MainActivity).showFullScreen(
                                CommandsListController(longArrayOf(item.id))
                            )
                        }
                        R.id.itemShareLocation -> {
                            presenter.shareLocation(longArrayOf(item.id))
                        }
                        else -> {
                            // A second tap before update() clears the flag is ignored.
                            if (clickProcessing) return
                            clickProcessing = true
                            presenter.goToUnitInfo(item.id, item.name, item)
                        }
                    }
                }
            })

            recyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = unitsAdapter
            }

            // Each change to the query text re-runs the adapter's filter over its data.
            unitsSearchView.setOnSearchQueryListener(object :
                SearchView.OnSearchQueryListener {
                override fun onQueryTextChanged(query: String) {
                    unitsAdapter?.filter?.filter(query)
                }
            })

            return this
        }
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        unitsAdapter?.showLocator = isAvailable
    }

    override fun createViewState(): MotionStateUnitsState {
        return MotionStateUnitsState()
    }

    /**
     * Binds each UnitModel to a row with a name and icon. It forwards taps and long-press menu
     * picks to the single listener given by the controller.
     */
    inner class Adapter(onItemClickListener: OnItemClickListener<UnitModel>) :
        FilterableRecyclerAdapter<Adapter.ViewHolder, UnitModel>() {

        val onItemClickListener: OnItemClickListener<UnitModel>

        /**
         * Changing this redraws every row; the long-press menu reads the current value each time
         * it opens.
         */
        var showLocator = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        init {
            this.onItemClickListener = onItemClickListener
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            return ViewHolder(parent._inflate(R.layout.item_dashboard_unit))
        }

        inner class ViewHolder(val v: View) :
            RecyclerView.ViewHolder(v), Bindable<UnitModel> {

            lateinit var item: UnitModel

            /**
             * The click listeners are set once per holder and read item at click time, so they
             * always act on the unit most recently bound.
             */
            init {
                v.setOnClickListener {
                    onItemClickListener.onItemClick(item, v, adapterPosition)
                }
                v.setOnLongClickListener {
                    // The popup offers commands only if the unit has them. Reports need templates
                    // and no report already running in the presenter. Location actions need a
                    // known position, and the locator entry follows showLocator.
                    showUnitInfoActions(v, 
                        item.hasCommands,
                        item.hasReportTemplates && !presenter.isReportExecuting(),
                        item.position != null,
                        showLocator,
                        PopupMenu.OnMenuItemClickListener {
                            // The chosen menu item id goes out as the position argument, so the
                            // listener can tell it apart from a plain tap.
                            onItemClickListener.onItemClick(item, v, it.itemId)
                            return@OnMenuItemClickListener true
                        }
                    )
                    return@setOnLongClickListener true
                }
            }

            /**
             * Stores the unit for the click handlers and loads its icon at 24dp, using the default
             * car drawable as the fallback.
             */
            override fun bind(item: UnitModel, position: Int) {
                this.item = item
                v.titleTextView.text = item.name
                v.unitIconImageView.setUrlWithDefaultDrawable(
                    item.iconUrl,
                    R.drawable.ic_car_default,
                    dpToPx(24f)
                )
            }
        }
    }

    /**
     * Bundle keys shared by onSaveViewState and onRestoreViewState.
     */
    companion object {
        const val KEY_UNITS = "units"
        const val KEY_MOTION_TYPE = "motion_type"
    }
}
