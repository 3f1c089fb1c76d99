/*
 * Holds the full unit list and a filtered subset for a RecyclerView. update replaces the full list
 * and, while a query is active, runs the name filter again. The Filter publishes its result into
 * shownUnits and remembers the query, so later updates stay filtered. Each row is a UnitView, and
 * its holder forwards clicks and popup menu choices to the listener. setShowLocator and the
 * presenter only affect which actions the long-click menu offers.
 */
package com.jalberix.wialon.presentation.main.units

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.showUnitInfoActions
import java.util.Locale

/**
 * Units of the monitoring list, filtered by name. A click opens the unit, a long click its actions menu
 * (the chosen menu item id is passed to the listener as the position).
 */
class UnitsListAdapter(
    private val recyclerView: RecyclerView,
    private val listener: OnItemClickListener<UnitModel>
) : RecyclerView.Adapter<UnitsListAdapter.ViewHolder>(), Filterable {

    /**
     * units is every unit last passed to update; shownUnits is the displayed subset and the source
     * of positions, ids and the item count.
     */
    private var units: List<UnitModel> = listOf()
    private var shownUnits: List<UnitModel> = listOf()
    private var query: CharSequence? = null
    private var showLocator = false
    private var presenter: UnitsListContract.Presenter? = null

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString()?.toLowerCase(Locale.getDefault()).orEmpty()
            // Case-insensitive substring match in the default locale, e.g. "tr" matches "Truck 1"
            // but not "Van"; an empty or null constraint keeps the whole list.
            val found = if (text.isEmpty()) units else units.filter { it.name.toLowerCase(Locale.getDefault()).contains(text) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The query is stored only when results are published, so it matches what is shown;
            // Android's Filter calls publishResults on the UI thread.
            query = constraint
            @Suppress("UNCHECKED_CAST")
            shownUnits = results.values as List<UnitModel>
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter

    fun setShowLocator(showLocator: Boolean) {
        this.showLocator = showLocator
    }

    fun setUnitListPresenter(presenter: UnitsListContract.Presenter) {
        this.presenter = presenter
    }

    fun update(units: List<UnitModel>) {
        this.units = units
        // With no query the new list shows at once; otherwise filtering runs asynchronously and
        // the previous rows stay until it publishes.
        if (query.isNullOrEmpty()) {
            shownUnits = units
            notifyDataSetChanged()
        } else {
            filter.filter(query)
        }
    }

    override fun getItemId(position: Int): Long = shownUnits[position].id

    override fun getItemCount(): Int = shownUnits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_unit))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(shownUnits[position])

    inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        // Set by bind. The listeners made in init read it at click time, so they act on whichever
        // unit is currently bound.
        private lateinit var item: UnitModel

        init {
            v.setOnClickListener { listener.onItemClick(item, v, adapterPosition) }
            v.setOnLongClickListener {
                showUnitInfoActions(
                    v,
                    item.hasCommands,
                    item.hasReportTemplates && presenter?.isReportExecuting() != true,
                    item.position != null,
                    showLocator,
                    PopupMenu.OnMenuItemClickListener {
                        listener.onItemClick(item, v, it.itemId)
                        true
                    }
                )
                true
            }
        }

        fun bind(item: UnitModel) {
            this.item = item
            v.findViewById<UnitView>(R.id.unitView).setUnitModel(item)
        }
    }
}
