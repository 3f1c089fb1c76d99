/*
 * Callback run after the alert's OK action. On success it has RootPresenter check messages again;
 * a failure does nothing.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

class RootPresenterOnAlertMessageOkClickedClosure(private val presenter: RootPresenter) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either({}, {
            presenter.checkMessages()
        })
    }
}
