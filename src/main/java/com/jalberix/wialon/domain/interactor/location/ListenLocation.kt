/*
 * Starts or stops location listening in the repository, depending on a flag set through params,
 * and always reports success once the call returns. Callers must call params before run, because
 * run reads the flag without a default.
 */
package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

class ListenLocation @Inject constructor(private val locationRepository: LocationRepository) :
    UseCase<Unit>() {

    /**
     * Stays null until params is called.
     */
    private var start: Boolean? = null

    fun params(start: Boolean) = apply { this.start = start }

    override suspend fun run(): Either<Failure, Unit> {
        // Throws NullPointerException if params was never called; true starts listening and false
        // stops it.
        if (start!!) {
            locationRepository.startListenLocation()
        } else {
            locationRepository.stopListenLocation()
        }

        return Unit.right()
    }
}
