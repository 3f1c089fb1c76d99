/*
 * Shows geofences in a vertical RecyclerView, one row per geofence with its unit count. The
 * controller keeps the list it was built with. When a view state is created or restored, it hands
 * that list to the presenter through onNewViewStateCreated. The presenter answers through
 * onZonesLoaded, which replaces the adapter's data. showNoData and toggleLoader change views on
 * the inflated layout. Each row's click goes to a closure that receives this controller and the
 * row's holder.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.toStringWithLocale

import kotlinx.android.synthetic.main.controller_dashboard_geofences.view.*
import kotlinx.android.synthetic.main.item_dashboard_geofence.view.*

class DashboardGeoFencesController: BaseViewStateController<DashboardGeoFencesContract.ContractView, DashboardGeoFencesContract.Presenter, DashboardGeoFencesState>,
    DashboardGeoFencesContract.ContractView {
    // Created in onCreateView, so onZonesLoaded calls made before that are skipped by the safe
    // call.
    var geoFencesAdapter: Adapter? = null
    // Set by the list constructor and possibly replaced from the saved bundle. It stays null with
    // the Bundle constructor unless a list is restored.
    var items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>? = null
    companion object {
        const val KEY_GEO_FENCES = "geoFences"
    }

    constructor(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) : super() {
        this.items = items
    }

    // The args bundle is not read, so items starts as null here.
    constructor(args: Bundle) : super()

    // Uses view!!, so calling this while no view exists throws.
    override fun showNoData(show: Boolean) {
        setVisible(show, view!!.noUnitsTextView)
    }

    override fun toggleLoader(show: Boolean) {
        setVisible(show, view!!.progressBar)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // If the bundle holds no list under KEY_GEO_FENCES, the current items are kept.
        items = savedViewState.getSerializable(KEY_GEO_FENCES) as List<Pair<GeoFenceWithVisibleState, MutableList<UnitModel>>>? ?: items

    }

    override fun onZonesLoaded(zones: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        geoFencesAdapter?.setData(zones)
    }

    override fun createPresenter(): DashboardGeoFencesContract.Presenter = component.dashboardGeoFencesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_dashboard_geofences, container, false)
        // The navigation icon passes to the activity's back handling, and does nothing if activity
        // is null.
        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // A new, empty adapter is made with each view, so rows appear only after the next
        // onZonesLoaded.
        geoFencesAdapter = Adapter()
        view.recyclerView.apply{
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = geoFencesAdapter
        }
        return view
    }

    override fun createViewState() = DashboardGeoFencesState()

    // Forwards the active flag to the presenter unchanged.
    override fun update(isActive: Boolean) {
        presenter.onControllerUpdate(isActive)
    }

    // New and restored view states both push the same items, so the presenter gets them either
    // way.
    override fun onNewViewStateInstance() {
        presenter.onNewViewStateCreated(items)
    }

    // instanceStateRetained is not consulted, so the items are sent again even when the state was
    // retained.
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        presenter.onNewViewStateCreated(items)
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Adapter-owned copy that shadows the controller's items inside the adapter.
         */
        private val items: MutableList<Pair<GeoFenceWithVisibleState, List<UnitModel>>> = mutableListOf()

        /**
         * Copies the given list into the adapter's own storage, so later changes to the caller's
         * list stay hidden until setData runs again.
         */
        fun setData(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>){
            this.items.apply {
                clear()
                addAll(items)
                // The whole list is redrawn, since no finer change notifications are sent.
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent._inflate(R.layout.item_dashboard_geofence))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders of any other type are left unbound.
            if(holder is ViewHolder){
                holder.bind(items[position])
            }
        }

       inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
           init {
               // The listener is attached once per created holder and gets the holder, not a fixed
               // row, so a recycled holder keeps the same listener.
               v.setOnClickListener(DashboardGeoFencesControllerAdapterViewHolderClosure(this@DashboardGeoFencesController, this))
           }
            /**
             * Assigned by bind. Reading it before the first bind throws
             * UninitializedPropertyAccessException.
             */
            lateinit var item: Pair<GeoFenceWithVisibleState, List<UnitModel>>

            fun bind(item: Pair<GeoFenceWithVisibleState, List<UnitModel>>){
                this.item = item
                // With an icon URL, the type-based drawable serves as the default and the size
                // comes from default_list_item_image_size. Without a URL, that drawable is set
                // directly.
                if(item.first.icon != null) v.unitIconImageView.setUrlWithDefaultDrawable(item.first.icon, item.first.drawableResByType, v.context.getDimenPx(R.dimen.default_list_item_image_size))
                else v.unitIconImageView.setImageDrawable(v.context.getDrawable(item.first.drawableResByType))
                v.titleTextView.text = item.first.name
                // Shows the size of the pair's unit list, so a geofence with three units displays
                // 3, formatted by toStringWithLocale.
                v.unitsCountTextView.text = item.second.size.toStringWithLocale()
            }
        }
    }
}
