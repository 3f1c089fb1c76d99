/*
 * Callback for a state-item click result that takes an Either of Failure or Unit and ignores it.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object DashboardPresenterOnStateItemClickedClosure : Function1<Either<Failure,
        Unit>, Unit> {
    override operator fun invoke(it: Either<Failure, Unit>) {

    }
}
