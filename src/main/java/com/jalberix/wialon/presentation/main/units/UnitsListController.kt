/*
 * Runs the units list screen. It inflates a recycler view backed by UnitsListAdapter, asks the
 * presenter to load units, and sends each result to the adapter, the empty-state text and the view
 * state. Item clicks carry a view id, which picks either a presenter action or a full-screen
 * commands controller. A flag stops repeated unit-info navigation. The search hint is rebuilt with
 * the unit count and passed to the registered listener on creation, restore, activation and each
 * load. onCreateView must run before any adapter-backed call, because it assigns unitsAdapter.
 */
package com.jalberix.wialon.presentation.main.units

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityGone
import kotlinx.android.synthetic.main.controller_units.view.*
import java.util.Locale

class UnitsListController : BaseViewStateController<UnitsListContract.ContractView, UnitsListContract.Presenter, UnitsListState>(),
        UnitsListContract.ContractView, FilterableController {

    var controllerReadyListener: SearchHintReadyListener? = null
    /**
     * When false, showProgressBar changes neither the progress bar nor the empty-state text.
     */
    var showProgress: Boolean = true
    /**
     * Set when unit info is opened, and cleared by update whenever an activity is attached.
     */
    var clickProcessing: Boolean = false

    override fun createPresenter(): UnitsListContract.Presenter = component.unitsListPresenter()
    override fun createViewState(): UnitsListState = UnitsListState()

    /**
     * Assigned in onCreateView. Calling setLocatorAvailability, filter or
     * onViewStateInstanceRestored before that throws.
     */
    lateinit var unitsAdapter: UnitsListAdapter

    override fun update(isActive: Boolean) {
        if (activity != null) {
            clickProcessing = false
        }
        if (isActive) {
            // The hint is first published with count 0 and replaced with the real count when
            // onUnitsLoaded runs.
            controllerReadyListener?.onSearchHintReady(getSearchHint(0))
            presenter.loadUnits(true)
        }
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        unitsAdapter.setShowLocator(isAvailable)
    }

    override fun onNewViewStateInstance() {
        presenter.loadUnits()
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Passes true only when the adapter is empty, so a restored screen that still shows rows
        // passes false.
        presenter.loadUnits(unitsAdapter.itemCount == 0)
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        val isEmpty = units.isEmpty()
        // The empty-state text shows exactly when the loaded list is empty.
        setVisible(isEmpty, view!!.noUnitsTextView)
        unitsAdapter.setUnitListPresenter(presenter)
        unitsAdapter.update(units)
        view?.unitsRecyclerView?.invalidate()
        // Only the first MAX_UNITS_SIZE units are kept. With 40 units, subList(0, 15) is copied
        // into a new ArrayList, and with 10 units all 10 are kept. The copy detaches the stored
        // list from the subList view.
        viewState?.units = ArrayList(units.subList(0, if (units.size <= MAX_UNITS_SIZE) units.size else MAX_UNITS_SIZE))
        controllerReadyListener?.onSearchHintReady(getSearchHint(units.size))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_units, container, false)
        val listener = object : OnItemClickListener<UnitModel> {
            override fun onItemClick(item: UnitModel, v: View, position: Int) {
                // The position argument holds the id of the clicked view, not an adapter position.
                // Any id not listed here opens unit info.
                when (position) {
                    R.id.itemNavigationApps -> presenter.openNavigateApp(item.position?.latitude, item.position?.longitude)
                    R.id.itemSendCommand -> {
                        val activity = activity!! as MainActivity
                        activity.showFullScreen(CommandsListController(longArrayOf(item.id)))
                    }
                    R.id.itemShareLocation -> presenter.shareLocation(longArrayOf(item.id))
                    R.id.itemMakeReport -> presenter.navigateToReports(listOf(item.id, null))
                    R.id.copyCoordinates -> {
                        // Locale.US keeps a dot as the decimal separator. For example, 52.5 and
                        // 13.4 become "52.5000000, 13.4000000".
                        val coordinates = String.format(Locale.US, "%.7f, %.7f", item.position?.latitude, item.position?.longitude)
                        presenter.copyCoordinates(coordinates)
                    }
                    else -> {
                        // ignore repeated clicks until the controller becomes active again
                        if(clickProcessing) return

                        // The flag is set before navigating, so further taps are dropped until
                        // update clears it.
                        clickProcessing = true
                        presenter.goToUnitInfo(item.id, item.name, item)
                    }
                }
            }
        }
        unitsAdapter = UnitsListAdapter(view.unitsRecyclerView, listener)
        unitsAdapter.setHasStableIds(true)
        view.unitsRecyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            layoutManager = LinearLayoutManager(view.context)
            adapter = unitsAdapter
            setHasFixedSize(true)
            // Lets the pool hold an unlimited number of recycled rows of view type 0.
            recycledViewPool.setMaxRecycledViews(0, Int.MAX_VALUE)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Every scroll-state change hides the keyboard.
                    hideKeyboard()
                }
            })
        }

        return view
    }

    override fun showProgressBar(show: Boolean) {
        if (showProgress) {
            setVisible(show, view!!.progressBar)
            if (show) {
                // Hides the empty-state text while loading, so it does not appear alongside the
                // progress bar.
                view!!.noUnitsTextView.setVisibilityGone()
            }
        }
    }

    override fun filter(query: String) {
        unitsAdapter.filter.filter(query)
    }

    override fun getSearchHint(unitsSize: Int): String? {
        // Returns null while no activity is attached, and listeners then receive null.
        val hint = if (activity != null) String.format(activity!!.resources.getString(R.string.search_among_units), unitsSize) else null
        // without units the count is dropped from the hint
        return if (hint != null && unitsSize == 0) hint.replace("0", "") else hint
    }

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        controllerReadyListener = searchHintReadyListener
    }

    companion object {
        /**
         * Limits how many units are saved into the view state.
         */
        const val MAX_UNITS_SIZE = 15
    }
}
