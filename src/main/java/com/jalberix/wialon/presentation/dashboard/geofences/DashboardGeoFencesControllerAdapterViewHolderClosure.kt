/*
 * Row click handler that reports the holder's item to the presenter, read at click time so it
 * reflects the latest binding.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import android.view.View

class DashboardGeoFencesControllerAdapterViewHolderClosure(
    private val controller: DashboardGeoFencesController,
    private val holder: DashboardGeoFencesController.Adapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        controller.presenter.onItemClicked(holder.item)
    }
}
