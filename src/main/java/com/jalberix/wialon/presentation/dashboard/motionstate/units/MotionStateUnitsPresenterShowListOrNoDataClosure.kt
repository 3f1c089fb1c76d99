/*
 * Deferred view action that shows the units of one status from a status-grouped map, or the
 * no-data state when that group is missing or empty.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class MotionStateUnitsPresenterShowListOrNoDataClosure(private val map: Map<UnitStatus, Collection<Map.Entry<AppUnit, UnitState?>>>, private val type: UnitStatus) : MvpBasePresenter.ViewAction<MotionStateUnitsContract.ContractView> {

    override fun run(view: MotionStateUnitsContract.ContractView) {
        val units = map[type]
        if (units != null && units.isNotEmpty()) {
            val list = ArrayList<UnitModel>()
            // Each entry pairs a unit with its optional state, and both go to toPresentation to
            // build one UnitModel.
            for ((key, value) in units) {
                list.add(key.toPresentation(value))
            }

            view.showList(list)
            // The count is the group's entry count, so three entries give showUnitsCount(3).
            view.showUnitsCount(units.size)
            view.showNoData(false)
        } else {
            view.showNoData(true)
        }
    }
}
