/*
 * Hands the result of a my-location update to the presenter's view, and a success reaches
 * onLocationLoaded only inside ifViewAttached.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Location

/**
 * Passes a successfully loaded location to the attached view; failures are ignored.
 */
class BaseMapPresenterUpdateMyLocationClosure(
        private val presenter: BaseMapPresenter
): (Either<Failure, Location>) -> Unit {

    override fun invoke(result: Either<Failure, Location>) {
        // The first, empty lambda is the failure branch of either.
        result.either({}, { location ->
            presenter.ifViewAttached {
                it.onLocationLoaded(location)
            }
        })
    }

}
