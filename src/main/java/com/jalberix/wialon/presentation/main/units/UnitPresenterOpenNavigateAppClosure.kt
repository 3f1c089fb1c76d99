/*
 * Stateless callback that takes a navigation-app result and discards it, so a failure causes no
 * log or view change.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object UnitPresenterOpenNavigateAppClosure : Function1<Either<Failure, Unit>, Unit> {
    override fun invoke(result: Either<Failure, Unit>) {
        // The result is ignored.
    }
}
