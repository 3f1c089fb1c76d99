/*
 * RecyclerView adapter that narrows unit items to those whose name contains the query, using an
 * Android Filter. performFiltering runs on the Filter's worker thread, and publishResults runs on
 * the main thread, where it stores the query and matches and refreshes the whole list. setUnitData
 * rebuilds the items and reruns the stored query, so new data keeps the current search.
 */
package com.jalberix.wialon.presentation.map

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.views.IconImageView
import java.util.Locale

/**
 * Units found on the map by name: the list stays empty until a query is typed.
 */
class SearchUnitsOnMapAdapter(private val listener: OnItemClickListener<ContentVisibilityItem>) :
    RecyclerView.Adapter<SearchUnitsOnMapAdapter.ViewHolder>(), Filterable {

    private var items: List<ContentVisibilityItem> = listOf()
    private var shownItems: List<ContentVisibilityItem> = listOf()
    /**
     * Last published query, reapplied by setUnitData; empty before any result is published.
     */
    private var query: String = ""

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Matching ignores case in the default locale, so "ab" matches "Cab 1" and "ABC".
            val text = constraint?.toString()?.toLowerCase(Locale.getDefault()).orEmpty()
            // An empty or null query yields nothing, not every unit.
            val found = if (text.isEmpty()) listOf() else items.filter { it.name.toLowerCase(Locale.getDefault()).contains(text) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            query = constraint?.toString().orEmpty()
            @Suppress("UNCHECKED_CAST")
            shownItems = results.values as List<ContentVisibilityItem>
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter

    fun setUnitData(units: List<UnitModel>) {
        items = units.map { ContentVisibilityItem(it) }
        // Results arrive asynchronously, so the old matches stay shown until publishResults runs.
        filter.filter(query)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent._inflate(R.layout.item_simple_view))

    override fun getItemCount() = shownItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(shownItems[position])

    inner class ViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        fun bind(item: ContentVisibilityItem) {
            v.findViewById<TextView>(R.id.unitNameTextView).text = item.name
            v.findViewById<IconImageView>(R.id.unitIconImageView)
                .setUrlWithDefaultDrawable(item.iconUrl, R.drawable.ic_car_default, getDimenPx(v.context, R.dimen.default_list_item_image_size))
            // adapterPosition is read at click time, while item is the one bound here.
            v.setOnClickListener { listener.onItemClick(item, v, adapterPosition) }
        }
    }
}
