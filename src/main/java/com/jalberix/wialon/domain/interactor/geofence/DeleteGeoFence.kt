/*
 * Deletes a geofence, then updates its visibility entry in the session. params must precede run,
 * since both ids are forced non-null. The repository delete runs first, so if it throws, the
 * visibility entry is left untouched.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.AppError
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class DeleteGeoFence @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Unit>() {

    private var resId: Long ?= null
    private var zoneId: Long ?= null


    fun params(resId: Long, zoneId: Long): DeleteGeoFence {
        this.resId = resId
        this.zoneId = zoneId
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        geoFenceRepository.deleteGeoFence(resId!!, zoneId!!)
        // Passes false for visibility plus an extra true argument, unlike
        // ChangeGeoFenceVisibility, which uses the three-argument form.
        sessionRepository.changeGeoFenceVisibility(resId!!, zoneId!!, false, true)
        return right(Unit)
    }
}
