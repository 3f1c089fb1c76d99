/*
 * Acts as a shared, stateless callback for a Unit result that ignores both failure and success.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object ReportsPresenterExecuteReportClosure4: Function1<Either<Failure, Unit>, Unit> {
    override fun invoke(p1: Either<Failure, Unit>) {
        //empty
    }
}
