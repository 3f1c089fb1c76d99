package com.jalberix.wialon.presentation.main.units.history

import android.view.View

/**
 * Toggles the expanded state of the event at the given position.
 */
internal class EventsListAdapterEventViewHolderBindClosure5(
        private val holder: EventsListAdapter.EventViewHolder,
        private val position: Int
) : View.OnClickListener {
    /**
     * Uses the position captured at bind time, not the holder's current position.
     */
    override fun onClick(view: View) {
        holder.adapter.items[position].isExpanded = !holder.adapter.items[position].isExpanded
        // Rebinds only this row so its new expanded state is shown.
        holder.adapter.notifyItemChanged(position)
    }
}
