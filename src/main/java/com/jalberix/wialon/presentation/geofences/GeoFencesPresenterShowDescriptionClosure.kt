/*
 * Result callback for showing a description that takes the Either and acts on neither branch.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object GeoFencesPresenterShowDescriptionClosure : (Either<Failure, Unit>) -> Unit {
    override fun invoke(it: Either<Failure, Unit>) {  }
}
