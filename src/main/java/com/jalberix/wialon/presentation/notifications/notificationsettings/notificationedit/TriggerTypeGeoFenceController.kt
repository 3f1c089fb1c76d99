package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_trigger_type_geofence.view.*
import kotlinx.android.synthetic.main.item_template.view.*

// Geofence trigger: the geofences ("resourceId_zoneId" in geozone_ids) and whether inside or outside them.
class TriggerTypeGeoFenceController<T> : BaseViewStateController<TriggerTypeGeoFenceContract.ContractView, TriggerTypeGeoFenceContract.Presenter, TriggerTypeGeofenceState>,
        TriggerTypeGeoFenceContract.ContractView where T : Controller, T : TriggerParameterListener {

    // Raw JSON text. params() parses it anew on each call, so edits made on Done never change this
    // string.
    private val controlParameters: String
    private val selectedIds = mutableSetOf<String>()
    private val geoFencesAdapter = GeoFencesAdapter()

    constructor(args: Bundle) : super(args) {
        // A missing key falls back to an empty JSON object.
        controlParameters = args.getString(KEY_PARAMS, "{}")
        parseParams()
    }

    constructor(controlParameters: String, listener: T) : super() {
        this.controlParameters = controlParameters
        // Stored in args so the Bundle constructor gets the same text when Conductor recreates the
        // controller.
        args.putString(KEY_PARAMS, controlParameters)
        // Done casts targetController to TriggerParameterListener, so this must stay the listener.
        targetController = listener
        parseParams()
    }

    // Unparsable text or a non-object value yields an empty object, so every field falls back to
    // its default.
    private fun params(): JsonObject = try {
        JsonParser().parse(controlParameters).asJsonObject
    } catch (e: Exception) {
        JsonObject()
    }

    private fun parseParams() {
        val params = params()
        // "3_10,,3_11" adds 3_10 and 3_11; blank pieces are dropped and the set ignores repeats.
        if (params.has("geozone_ids")) params["geozone_ids"].asString.split(",").filter { it.isNotBlank() }.forEach { selectedIds.add(it) }
    }

    override fun createPresenter(): TriggerTypeGeoFenceContract.Presenter = component.getTriggerTypeGeoFencePresenter()

    override fun createViewState() = TriggerTypeGeofenceState()

    override fun onNewViewStateInstance() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_trigger_type_geofence)
        view.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        view.recyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = geoFencesAdapter
        }
        val params = params()
        // type 1 selects outside; a missing or other value selects inside.
        view.inOutRadioGroup.check(if (params.has("type") && params["type"].asInt == 1) R.id.outRadioButton else R.id.inRadioButton)
        view.editDone.setOnClickListener {
            // These keys are overwritten on every Done; other keys from the incoming parameters
            // pass through.
            params.addProperty("sensor_type", "")
            params.addProperty("sensor_name_mask", "")
            params.addProperty("lower_bound", 0)
            params.addProperty("upper_bound", 0)
            params.addProperty("merge", 0)
            params.addProperty("geozone_ids", selectedIds.joinToString(","))
            params.addProperty("type", if (view.inOutRadioGroup.checkedRadioButtonId == R.id.outRadioButton) 1 else 0)
            // The speed limits keep any incoming value and default to 0 only when absent.
            if (!params.has("min_speed")) params.addProperty("min_speed", 0)
            if (!params.has("max_speed")) params.addProperty("max_speed", 0)
            params.addProperty("lo", "OR")
            (targetController as TriggerParameterListener).parametersChanged(params.toString())
        }
        // Done stays hidden while no geofence is selected.
        setVisible(selectedIds.isNotEmpty(), view.editDone)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so the geofences reload each time the screen is shown.
        setVisible(true, view.progressBar)
        presenter.loadGeoFences()
    }

    override fun onGeoFencesLoaded(items: List<Geofence>) {
        geoFencesAdapter.setData(items)
        view?.let {
            setVisible(false, it.progressBar)
            setVisible(items.isEmpty(), it.noItemsTextView)
        }
    }

    override fun onFailure() {
        view?.let { setVisible(false, it.progressBar) }
    }

    inner class GeoFencesAdapter : RecyclerView.Adapter<GeoFencesAdapter.ViewHolder>() {
        private var items: List<Geofence> = emptyList()

        fun setData(items: List<Geofence>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_template))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
            fun bind(item: Geofence) {
                val key = "${item.resourceId}_${item.id}"
                v.templateTextView.text = item.name
                setVisible(selectedIds.contains(key), v.checkImageView)
                v.setOnClickListener {
                    // remove returns false when the key was absent, so a single tap toggles it.
                    if (!selectedIds.remove(key)) selectedIds.add(key)
                    notifyItemChanged(adapterPosition)
                    // view is null while detached; then only the set changes.
                    view?.let { setVisible(selectedIds.isNotEmpty(), it.editDone) }
                }
            }
        }
    }

    companion object {
        private const val KEY_PARAMS = "controlParameters"
    }
}
