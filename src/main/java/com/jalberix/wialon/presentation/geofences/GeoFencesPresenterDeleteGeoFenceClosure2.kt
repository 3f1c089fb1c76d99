/*
 * Handles the Either result of deleting a geofence: a Failure goes to
 * GeoFencesPresenterDeleteGeoFenceClosure2x1, built with this closure, and success sends the
 * captured item to the view's itemDeleted through presenter.ifViewAttached.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterDeleteGeoFenceClosure2(
    val presenter: GeoFencesPresenter,
    val item: GeoFenceWithVisibleState
) : Function1<Either<Failure, Unit>, Unit> {
    override fun invoke(result: Either<Failure, Unit>) {
        result.either(
            GeoFencesPresenterDeleteGeoFenceClosure2x1(this),
            {
                presenter.ifViewAttached {
                    it.itemDeleted(item)
                }
            })
    }
}
