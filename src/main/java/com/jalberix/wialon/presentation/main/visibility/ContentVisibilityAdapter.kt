/*
 * Shows a searchable checklist of items in a RecyclerView and tracks which item ids are checked.
 * It keeps three pieces of state: the full item list, the list currently shown (the full list or a
 * filtered copy), and the set of checked ids. Loading data puts checked items first, so ids should
 * be set before items for that order to apply. Check-state changes are sent to every row through
 * DiffUtil with a "check" payload, so only the checkable view is rebound. Row clicks update the
 * checked ids and report whether the checked count equals the full item count.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.views.OnCheckableClickListener

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_content_visibility.view.*
import kotlin.properties.Delegates

class ContentVisibilityAdapter : RecyclerView.Adapter<ContentVisibilityAdapter.ContentVisibilityViewHolder>(), Filterable {

    /**
     * Full data set with checked items first. Filtering, the checked-state map and the all-checked
     * comparison read from this list, never from the filtered view.
     */
    private val items = arrayListOf<ContentVisibilityItem>()
    /**
     * Rows the RecyclerView displays; every adapter position indexes into this list. After
     * setItemData, refreshItemData or an empty filter it is the same object as items.
     */
    private var shownItems: List<ContentVisibilityItem> = listOf()
    /**
     * Checked state is stored by id rather than by position, so it survives filtering and
     * reordering. The set ignores duplicate ids.
     */
    private val checkedItems = LinkedHashSet<Long>()
    private val itemCheckedListener = OnItemCheckedListener()
    var isAllItemsCheckedListener: IsAllItemsCheckedListener? = null
    /**
     * Any assignment re-dispatches the "check" payload to all rows, so each row's enabled state
     * follows the new value.
     */
    var isCheckEnable by Delegates.observable(false) { _, _, _ -> updateList() }

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // An empty or null query publishes items itself rather than a copy.
            if (constraint == null || constraint.isEmpty()) {
                results.values = items
                results.count = items.size
            } else {
                val filterList = ArrayList<ContentVisibilityItem>()
                items.forEach {
                    // Case-insensitive substring match on the name, e.g. query "car" keeps "My Car
                    // 2".
                    if (it.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(it)
                    }
                }
                results.values = filterList
                results.count = filterList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            shownItems = results.values as List<ContentVisibilityItem>
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter

    fun setCheckedIds(list: List<Long>) {
        this.checkedItems.clear()
        this.checkedItems.addAll(list)
        updateList()
    }

    fun setItemData(list: List<ContentVisibilityItem>) {
        items.clear()
        // Stable partition that keeps relative order, e.g. [A, B, C] with B checked becomes [B, A,
        // C].
        items.addAll(list.filter { checkedItems.contains(it.id) })
        items.addAll(list.filter { !checkedItems.contains(it.id) })
        shownItems = items
        notifyDataSetChanged()
    }

    /**
     * Re-sorts so newly checked items move to the top. Reassigning shownItems drops any active
     * filter.
     */
    fun refreshItemData() {
        val list = ArrayList(items)
        items.clear()
        items.addAll(list.filter { checkedItems.contains(it.id) })
        items.addAll(list.filter { !checkedItems.contains(it.id) })
        shownItems = items
        notifyDataSetChanged()
    }

    /**
     * Selecting adds only the currently shown rows, but deselecting clears every id, including ids
     * of rows hidden by the filter.
     */
    fun selectAll(select: Boolean) {
        if (select) {
            shownItems.forEach {
                checkedItems.add(it.id)
            }
        } else {
            checkedItems.clear()
        }
        updateList()
    }

    /**
     * The callback reports equal old and new sizes, so no rows move; every row only gets a change
     * payload.
     */
    private fun updateList() {
        val diffCallback = ContentVisibilityDiffUtilCallback()
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    /**
     * Covers all items, not just the filtered rows; each maps to whether its id is checked.
     */
    fun getCheckedItems(): Map<ContentVisibilityItem, Boolean> {
        val map = HashMap<ContentVisibilityItem, Boolean>()
        items.forEach {
            map[it] = checkedItems.contains(it.id)
        }
        return map
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentVisibilityViewHolder =
            ContentVisibilityViewHolder(parent._inflate(R.layout.item_content_visibility))

    override fun getItemCount(): Int = shownItems.size

    fun getCheckedItemCount(): Int = checkedItems.size

    override fun onBindViewHolder(holder: ContentVisibilityViewHolder, position: Int) {
        holder.bind(shownItems[position])
    }

    override fun onBindViewHolder(holder: ContentVisibilityViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, this falls back to the full bind through onBindViewHolder(holder,
        // position).
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read; the "check" key refreshes the enabled and checked
            // state and leaves the name and icon untouched.
            val bundle = payloads[0] as Bundle
            for (key in bundle.keySet()) {
                when (key) {
                    "check" -> {
                        holder.containerView.checkableLayout.isEnabled = isCheckEnable
                        holder.containerView.checkableLayout.isChecked = checkedItems.contains(shownItems[position].id)
                    }
                }
            }
        }
    }

    inner class ContentVisibilityViewHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

        private inner class CheckableClickListener : OnCheckableClickListener {
            override fun onCheckableClick(checkable: Checkable, isChecked: Boolean) {
                // When the checkbox is disabled, the toggle is undone and no check state is
                // recorded.
                if (!containerView.checkBox.isEnabled) {
                    containerView.checkBox.isChecked = !containerView.checkBox.isChecked
                } else {
                    // adapterPosition indexes shownItems, so the right item is found even while a
                    // filter is active.
                    itemCheckedListener.onItemChecked(adapterPosition, isChecked)
                }
            }
        }

        init {
            containerView.checkableLayout
                    .setOnCheckableClickListener(CheckableClickListener())
        }

        fun bind(item: ContentVisibilityItem) {
            containerView.checkableLayout.isEnabled = isCheckEnable
            containerView.checkableLayout.isChecked = checkedItems.contains(item.id)
            containerView.unitNameTextView.text = item.name
            containerView.unitIconImageView.setUrlWithDefaultDrawable(item.iconUrl,
                    R.drawable.ic_car_default,
                    containerView.context.getDimenPx(R.dimen.default_list_item_image_size))
        }
    }

    inner class OnItemCheckedListener {
        fun onItemChecked(position: Int, isChecked: Boolean) {
            val item = shownItems[position]

            if (isChecked) {
                checkedItems.add(item.id)
            } else {
                checkedItems.remove(item.id)
            }

            // Compares the number of checked ids with the size of the full list, not the shown
            // list.
            isAllItemsCheckedListener?.isAllItemsChecked(checkedItems.size == items.size)
        }
    }

    // Treats every item as changed so the check state is rebound through the "check" payload
    inner class ContentVisibilityDiffUtilCallback : DiffUtil.Callback() {
        /**
         * Rows are paired by position, which works because both list sizes are the same list.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
        override fun getOldListSize(): Int = shownItems.size
        override fun getNewListSize(): Int = shownItems.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = false

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return Bundle().apply { putString("check", "") }
        }
    }

    /**
     * Receives true or false after each row click, depending on whether every item is checked.
     */
    interface IsAllItemsCheckedListener {
        fun isAllItemsChecked(isAllItemsChecked: Boolean)
    }
}
