/*
 * Success side of the update-monitoring-units result: passes UnitsUpdatedAction, which calls
 * onBackPressed, to the presenter's ifViewAttached.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached

class UpdateMonitoringUnitsSuccessHandler(
    private val parent: ContentVisibilityPresenterUpdateMonitoringUnitsClosure
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        parent.presenter.ifViewAttached(UnitsUpdatedAction)
    }
}
