/*
 * Callback for a track result: on failure it runs UnitPresenterGetUnitTrackClosure1x1x1 on the
 * attached view, and on success a null list becomes empty, null positions are dropped, and the
 * rest go to trackLoaded.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Position

internal class UnitPresenterGetUnitTrackClosure(
    val presenter: UnitPresenter
) : Function1<Either<Failure, List<Position?>?>, Unit> {
    override fun invoke(result: Either<Failure, List<Position?>?>) {
        result.either(
            { presenter.ifViewAttached(UnitPresenterGetUnitTrackClosure1x1x1) },
            { positions -> presenter.ifViewAttached { view -> view.trackLoaded(positions.orEmpty().filterNotNull()) } }
        )
    }
}
