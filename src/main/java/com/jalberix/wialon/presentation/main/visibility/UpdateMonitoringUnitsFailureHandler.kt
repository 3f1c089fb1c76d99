/*
 * Failure side of the update-monitoring-units result: any Failure, whatever its contents, becomes
 * UpdateMonitoringUnitsModeNotFoundAction passed to the presenter's ifViewAttached.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

class UpdateMonitoringUnitsFailureHandler(
    private val parent: ContentVisibilityPresenterUpdateMonitoringUnitsClosure
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        parent.presenter.ifViewAttached(UpdateMonitoringUnitsModeNotFoundAction)
    }
}
