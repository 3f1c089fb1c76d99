/*
 * Acts as a shared, stateless callback for a Unit result that ignores both failure and success.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object ReportsPresenterExecuteReportClosure2: Function1<Either<Failure, Unit>, Unit> {
    override fun invoke(result: Either<Failure, Unit>) {
        //empty
    }
}
