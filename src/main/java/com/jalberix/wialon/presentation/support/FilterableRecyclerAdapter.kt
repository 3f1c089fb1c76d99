/*
 * Holds the full list and the filtered list that the adapter shows. setData and the Filter both
 * fill filteredItems through the same name match, and the last published query is kept so that new
 * data stays filtered by it.
 */
package com.jalberix.wialon.presentation.support

import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.domain.core.NamedItem

/**
 * Adapter over named items, filtered by a part of the name; view holders are [Bindable].
 */
abstract class FilterableRecyclerAdapter<VH : RecyclerView.ViewHolder, T : NamedItem> :
        RecyclerView.Adapter<VH>(), Filterable {

    private var items: List<T> = emptyList()
    var filteredItems: List<T> = emptyList()
        private set
    private var query: String = ""

    open fun setData(items: List<T>) {
        this.items = items
        filteredItems = filterItems(query)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder as Bindable<T>).bind(filteredItems[position], position)
    }

    override fun getItemCount(): Int = filteredItems.size

    open fun publishFilteringResults() {}

    /**
     * A blank query keeps every item. Otherwise the trimmed query is matched anywhere in the name,
     * ignoring case, so " bus " keeps "City Bus 2".
     */
    private fun filterItems(query: String): List<T> =
            if (query.isBlank()) items else items.filter { it.name.contains(query.trim(), true) }

    override fun getFilter(): Filter = object : Filter() {
        // Runs on the Filter's worker thread and reads items there. The results are applied on the
        // UI thread in publishResults.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString() ?: ""
            return FilterResults().apply { values = query to filterItems(query) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Anything other than the expected pair, including null results, leaves the list as it
            // is.
            val result = results?.values as? Pair<String, List<T>> ?: return
            query = result.first
            filteredItems = result.second
            notifyDataSetChanged()
            publishFilteringResults()
        }
    }
}
