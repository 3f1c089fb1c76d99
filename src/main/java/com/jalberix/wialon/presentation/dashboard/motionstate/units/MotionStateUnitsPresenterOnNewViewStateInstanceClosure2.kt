/*
 * Deferred view action that fills the motion-state units view from a given list and shows the
 * title. It then executes the presenter's listenEvents with params true and registers a
 * UNIT_UPDATE handler.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class MotionStateUnitsPresenterOnNewViewStateInstanceClosure2(internal val presenter: MotionStateUnitsPresenter,
                                  private val units: List<UnitModel>?, internal val type: UnitStatus) : MvpBasePresenter.ViewAction<MotionStateUnitsContract.ContractView> {
    override fun run(view: MotionStateUnitsContract.ContractView) {
        // Null and empty lists both show the no-data state; only a non-empty list is drawn and
        // counted.
        if (units == null || units.isEmpty()) {
            view.showNoData(true)
        } else {
            view.showList(units)
            view.showUnitsCount(units.size)
        }

        view.showTitle()
        presenter.listenEvents
                .params(true)
                .execute()
        presenter.subscribe(Event.UNIT_UPDATE, MotionStateUnitsPresenterOnNewViewStateInstanceClosure2x2(this))
    }
}
