/*
 * Handles a Failure by ignoring its details and hiding the progress indicator on the presenter's
 * view through ifViewAttached.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

/**
 * As a Function1, it can be passed wherever a (Failure) -> Unit callback is accepted.
 */
class ReportsPresenterGetAllClosure1x1(private val presenter: ReportsPresenter): Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        presenter.ifViewAttached { view -> view.hideProgress() }
    }
}
