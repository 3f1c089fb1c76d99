/*
 * Handles the geofence access check: a Failure triggers the view's accessDenied, and success
 * passes the Long-to-Boolean map to hasAccess.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterLoadGeoFencesClosure4(
    private val presenter: GeoFencesPresenter
) : Function1<Either<Failure, Map<Long, Boolean>>, Unit> {
    override fun invoke(result: Either<Failure, Map<Long, Boolean>>) {
        result.either(
            {
                presenter.ifViewAttached {
                    it.accessDenied()
                }
            },
            { access ->
                presenter.ifViewAttached {
                    // The map is forwarded unchanged, so an empty map still reaches hasAccess and
                    // not accessDenied.
                    it.hasAccess(access)
                }
            })
    }
}
