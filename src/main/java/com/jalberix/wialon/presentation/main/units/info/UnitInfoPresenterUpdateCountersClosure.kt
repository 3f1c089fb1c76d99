/*
 * Receives the result of a counters update for the unit info presenter. A failure is handed to a
 * separate handler. On success, the unit and its optional state are mapped to presentation form
 * and sent to the view, but only while a view is attached.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class UnitInfoPresenterUpdateCountersClosure(
        private val presenter: UnitInfoPresenter) :
    (Either<Failure, Pair<AppUnit, UnitState?>>) -> Unit {
    override fun invoke(result: Either<Failure, Pair<AppUnit, UnitState?>>) {
        // The first lambda handles the failure branch and the second handles the success branch.
        result.either(UnitInfoPresenterUpdateCountersClosure1x1,
            { unit ->
                presenter.ifViewAttached { it.onCountersUpdated(unit.first.toPresentation(unit.second)) }
            })
    }
}
