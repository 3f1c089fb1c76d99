/*
 * Takes the result of starting location updates and discards it, whether failure or success.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

object BaseMapPresenterStartLocationUpdateClosure : (Either<Failure, Unit>) -> Unit {

    override fun invoke(result: Either<Failure, Unit>) {

    }
}
