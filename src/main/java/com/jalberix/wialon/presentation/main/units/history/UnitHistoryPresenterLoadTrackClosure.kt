/*
 * Finishes loading the track for one event. The result of the position request is written into
 * that event's track, and the event is then passed to the view's openMap through the presenter's
 * ifViewAttached.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitEvent
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UnitHistoryPresenterLoadTrackClosure(val presenter: UnitHistoryPresenter,
                                                    val event: UnitEvent) : (Either<Failure, List<Position?>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Position?>>) {
        result.either({
            // On failure the map is still opened, just without a track
            presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<UnitHistoryContract.ContractView> {
                override fun run(view: UnitHistoryContract.ContractView) {
                    // The event is changed in place, so the caller's instance also ends up with an
                    // empty track.
                    event.apply { track = emptyList() }.let {
                        view.openMap(it)
                    }
                }
            })
        }, { positions ->
            presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<UnitHistoryContract.ContractView> {
                override fun run(view: UnitHistoryContract.ContractView) {
                    // Null positions are dropped, so a result of [p1, null, p2] gives a two-point
                    // track.
                    event.apply { track = positions.filterNotNull() }.let {
                        view.openMap(it)
                    }
                }
            })
        })
    }
}
