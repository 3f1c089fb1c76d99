/*
 * This callback accepts a failure-or-unit result and discards it, so the finished call has no
 * further effect.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object RootPresenterShowLocalExpiredAlertClosure2 : (Either<Failure, Unit>) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Either<Failure, Unit>) {
    }
}
