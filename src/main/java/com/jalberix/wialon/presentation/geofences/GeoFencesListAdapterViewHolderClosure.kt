/*
 * Row click handler that reports the item and its position to the adapter's listener. It skips the
 * click when the holder has no bound position (-1) or another adapter.
 */
package com.jalberix.wialon.presentation.geofences

import android.view.View

internal class GeoFencesListAdapterViewHolderClosure(private val holder: GeoFencesListAdapter.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adapter = holder.bindingAdapter as? GeoFencesListAdapter ?: return
        if (holder.bindingAdapterPosition != -1) adapter.itemClickListener?.onItemClick(holder.item, holder.bindingAdapterPosition)
    }
}
