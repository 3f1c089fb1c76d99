/*
 * Splits the result of updating monitored groups: a Failure goes to
 * UpdateMonitoringGroupsFailureHandler and success to UpdateMonitoringGroupsSuccessHandler, both
 * reaching the presenter through this closure.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

class ContentVisibilityPresenterUpdateMonitoringGroupsClosure(
    val presenter: ContentVisibilityPresenter
) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(
            UpdateMonitoringGroupsFailureHandler(this),
            UpdateMonitoringGroupsSuccessHandler(this)
        )
    }

}
