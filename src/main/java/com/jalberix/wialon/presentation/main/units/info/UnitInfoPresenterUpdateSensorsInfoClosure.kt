/*
 * Receives the result of loading unit events for the unit info presenter. It clears the
 * first-start flag, then passes the events to the attached view. A failure produces no view
 * update.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.e

internal class UnitInfoPresenterUpdateSensorsInfoClosure(
        private val presenter: UnitInfoPresenter) :
    (Either<Failure, List<UnitEvent>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitEvent>>) {
        // The flag is cleared before the result is checked, so a failed load also ends the first
        // start.
        presenter.firstStart = false
        result.either({ e("Load unit Failure") }, { events ->
            presenter.ifViewAttached { it.onUpdateSensorsInfo(events) }
        })
    }
}
