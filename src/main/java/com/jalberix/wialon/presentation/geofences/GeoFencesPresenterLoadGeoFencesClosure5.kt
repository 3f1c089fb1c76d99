/*
 * Handles a Boolean result about notification access: a Failure triggers the view's
 * notificationAccessDenied, and any successful Boolean, true or false, goes to
 * GeoFencesPresenterLoadGeoFencesClosure5x2, built with this closure.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterLoadGeoFencesClosure5(
    val presenter: GeoFencesPresenter
) : Function1<Either<Failure, Boolean>, Unit> {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either(
            {
                presenter.ifViewAttached {
                    it.notificationAccessDenied()
                }
            },
            GeoFencesPresenterLoadGeoFencesClosure5x2(this)
        )
    }
}
