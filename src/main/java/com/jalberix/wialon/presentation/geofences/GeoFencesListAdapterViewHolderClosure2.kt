/*
 * Long-press handler for a geofence row that opens the CRUD popup menu and routes each chosen item
 * to the matching listener method. The menu depends on whether there is a description, on
 * visibility, on edit access for the geofence's resource and on notification access. A resource
 * missing from the access map counts as no edit access.
 */
package com.jalberix.wialon.presentation.geofences

import android.view.View
import android.widget.PopupMenu
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.showGeoFencesCrudActions

internal class GeoFencesListAdapterViewHolderClosure2(private val holder: GeoFencesListAdapter.ViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val adapter = holder.bindingAdapter as? GeoFencesListAdapter ?: return false
        val item = holder.item
        val listener = adapter.itemClickListener ?: return false
        showGeoFencesCrudActions(v, !item.description.isNullOrBlank(), item.isVisible,
            adapter.isHasAccessToRedactGeoFences[item.resourceId] ?: false,
            adapter.isHasAccessToRedactNotification, true, PopupMenu.OnMenuItemClickListener {
                when (it.itemId) {
                    R.id.itemShowDescription -> listener.onDetailedClick(item)
                    R.id.itemMakeVisibility -> listener.onChangeVisibilityGeoFence(item)
                    R.id.itemEditGeofence -> listener.onEditGeoFence(item)
                    R.id.itemCopyGeofence -> listener.onCopyGeoFence(item)
                    R.id.itemCreateNotification -> listener.onCreateGeoFenceNotification(item)
                    R.id.itemDelete -> listener.onDeleteGeoFence(item)
                }
                // Every menu choice is reported as handled, including ids not listed above.
                true
            })
        return true
    }
}
