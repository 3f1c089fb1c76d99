/*
 * Receives the outcome of loading a unit's events and hands it on to two further closures, each
 * given this closure so they can reach its presenter.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitEvent

internal class UnitHistoryPresenterLoadEventsUnitClosure constructor(val presenter: UnitHistoryPresenter) : (Either<Failure, List<UnitEvent>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitEvent>>) {
        result.either(UnitHistoryPresenterLoadEventsUnitClosure1x1(this), UnitHistoryPresenterLoadEventsUnitClosure1x2(this))
    }
}
