/*
 * Continues loading after the server time request. On success it gives the view any non-null time,
 * shows progress unless the screen is restored, and calls presenter.getAll with the same ids.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.ServerTime

internal class ReportsPresenterGetServerTimeClosure(
        private val presenter: ReportsPresenter,
        private val isRestored: Boolean,
        private val unitId: Long?,
        private val groupId: Long?
) : (Either<Failure, ServerTime?>) -> Unit {
    override fun invoke(it: Either<Failure, ServerTime?>) {
        // on failure the view is left unchanged
        it.either({ presenter.ifViewAttached { } }, { time ->
            presenter.ifViewAttached { view ->
                time?.let { t -> view.setServerTime(t) }
                if (!isRestored) view.showProgress()
                // Loading goes on even when the time is null, but getAll runs inside
                // ifViewAttached, so without a view the chain stops here.
                presenter.getAll(unitId, groupId, isRestored)
            }
        })
    }
}
