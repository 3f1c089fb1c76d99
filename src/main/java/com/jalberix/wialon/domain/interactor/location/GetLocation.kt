/*
 * Returns the last known location from the repository as a success, or UnknownFailure when the
 * repository has none.
 */
package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

class GetLocation @Inject constructor(private val locationRepository: LocationRepository) :
    UseCase<Location>() {

    override suspend fun run(): Either<Failure, Location> {
        // Null is the only case turned into a failure; any non-null location is passed through
        // unchanged.
        val location = locationRepository.getLastLocation()

        return if (location != null) {
            location.right()
        } else {
            Failure.UnknownFailure.left()
        }
    }
}
