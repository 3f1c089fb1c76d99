/*
 * Click handler for a dashboard state row. It forwards the status and units to the presenter only
 * when the status is not null.
 */
package com.jalberix.wialon.presentation.dashboard

import android.view.View
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.model.UnitModel

class StateClickListener(
    private val controller: DashboardController,
    private val item: Pair<UnitStatus?, List<UnitModel>>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.first?.let { controller.presenter.onStateItemClicked(it to item.second) }
    }
}
