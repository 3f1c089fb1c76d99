/*
 * Passes the result of refreshing a unit's events to the view: a failure calls updateFail, and a
 * success passes the event list to updateEvents.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitEvent
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitHistoryPresenterUpdateUnitClosure2 constructor(val presenter: UnitHistoryPresenter) : (Either<Failure, List<UnitEvent>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitEvent>>) {
        result.either({
            presenter.ifViewAttached(MvpBasePresenter.ViewAction<UnitHistoryContract.ContractView> { view ->
                view.updateFail()
            })
        }, { events ->
            presenter.ifViewAttached(MvpBasePresenter.ViewAction<UnitHistoryContract.ContractView> { view ->
                view.updateEvents(events)
            })
        })
    }
}
