/*
 * Click handler for a dashboard geofence row that passes its geofence-and-units pair to the
 * controller's presenter.
 */
package com.jalberix.wialon.presentation.dashboard

import android.view.View
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel

class GeoFenceClickListener(
    private val controller: DashboardController,
    private val item: Pair<GeoFenceWithVisibleState, List<UnitModel>>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        controller.presenter.onGeoFenceClicked(item)
    }
}
