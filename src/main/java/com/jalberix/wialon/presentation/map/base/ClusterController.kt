/*
 * Shows the units of one map cluster as a list in a Conductor controller and reports back to a
 * target controller that implements ClusterListener. The second constructor stores the units in
 * args and in the field, and onAttach hands them to UnitsAdapter. Tapping dialog_window or
 * pressing back reports unitSelected(null) before the controller leaves. Row clicks go to a
 * closure built for each holder.
 */
package com.jalberix.wialon.presentation.map.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.SimpleUnitModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.views.IconImageView

/**
 * simple controller for units in cluster in map
 */
class ClusterController<T> : Controller where T : Controller, T : ClusterController.ClusterListener {
    private val unitsAdapter = UnitsAdapter()

    private var clusterUnits: Array<SimpleUnitModel> = emptyArray()

    /**
     * Leaves clusterUnits as the empty default, so onAttach pops this controller.
     */
    constructor(args: Bundle) : super(args)

    /**
     * Stores the units under the key "clusterUnits" and makes the listener the target controller,
     * which close and handleBack later cast to ClusterListener.
     */
    constructor(clusterUnits: Array<SimpleUnitModel>, listener: T) {
        this.args.putParcelableArray("clusterUnits", clusterUnits)
        this.clusterUnits = clusterUnits
        this.targetController = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_cluster_items)
        // A tap on dialog_window runs close, so the listener gets null before the pop.
        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener { close() }
        val unitsRecyclerView: RecyclerView = view.findViewById(R.id.unitsRecyclerView)
        unitsRecyclerView.setHasFixedSize(true)
        unitsRecyclerView.layoutManager = LinearLayoutManager(view.context)
        unitsRecyclerView.adapter = unitsAdapter
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // With no units the controller removes itself instead of showing an empty list.
        if (clusterUnits.isEmpty()) {
            router.popController(this)
        } else {
            unitsAdapter.setData(clusterUnits)
        }
    }

    private fun close() {
        (targetController as ClusterListener).unitSelected(null)
        router.popController(this)
    }

    /**
     * Reports null first, then returns whatever the default back handling decides.
     */
    override fun handleBack(): Boolean {
        (targetController as ClusterListener).unitSelected(null)
        return super.handleBack()
    }

    inner class UnitsAdapter : RecyclerView.Adapter<UnitsAdapter.ViewHolder>() {

        var units: Array<SimpleUnitModel> = arrayOf()

        fun setData(units: Array<SimpleUnitModel>) {
            this.units = units
            // Rebinds every row, since the whole array is replaced.
            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent._inflate(R.layout.item_simple_view))
        }

        override fun getItemCount() = units.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(units[position])
        }

        inner class ViewHolder(private val v: View): RecyclerView.ViewHolder(v) {

            /**
             * Set by bind; the click closure built in init receives this holder and can reach item
             * and controller.
             */
            lateinit var item: SimpleUnitModel
            internal val controller get() = this@ClusterController

            init {
                v.setOnClickListener(ClusterControllerUnitsAdapterViewHolderClosure(this))
            }

            fun bind(item: SimpleUnitModel) {
                this.item = item
                v.findViewById<TextView>(R.id.unitNameTextView).text = item.name
                v.findViewById<IconImageView>(R.id.unitIconImageView)
                        .setUrlWithDefaultDrawable(
                                item.iconUrl,
                                R.drawable.ic_car_default,
                                v.context.getDimenPx(R.dimen.default_list_item_image_size)
                        )
            }
        }

    }

    interface ClusterListener {
        /**
         * close and handleBack pass a null unitId; unitName defaults to an empty string.
         */
        fun unitSelected(unitId: Long?, unitName: String = "")
    }
}
