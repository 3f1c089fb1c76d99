/*
 * Stateless singleton that serves as the edit-geofence callback, so every edit request shares this
 * one instance.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The edit result is ignored.
internal object GeoFencesPresenterEditGeoFenceClosure : Function1<Either<Failure, Unit>, Unit> {
    override fun invoke(result: Either<Failure, Unit>) { }
}
