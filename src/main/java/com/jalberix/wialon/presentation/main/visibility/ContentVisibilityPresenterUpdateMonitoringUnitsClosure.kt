/*
 * Splits the result of updating monitored units: a Failure goes to
 * UpdateMonitoringUnitsFailureHandler and success to UpdateMonitoringUnitsSuccessHandler, both
 * reaching the presenter through this closure.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

class ContentVisibilityPresenterUpdateMonitoringUnitsClosure(
    val presenter: ContentVisibilityPresenter
) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(
            UpdateMonitoringUnitsFailureHandler(this),
            UpdateMonitoringUnitsSuccessHandler(this)
        )
    }
}
