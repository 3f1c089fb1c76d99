/*
 * Callback for the navigate-app call that discards its Either result, so neither success nor
 * Failure is reported.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object MotionStateUnitsPresenterOpenNavigateAppClosure : (Either<Failure, Unit>) -> Unit {
    override fun invoke(it: Either<Failure, Unit>) {
        //do nothing
    }
}
