/*
 * Forwards a geofence visibility change to the session repository. Callers set resource, zone and
 * flag through params, which returns the same instance for chaining, before calling run; run
 * reports success once the repository call returns.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.AppError
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class ChangeGeoFenceVisibility @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var resId: Long ?= null
    private var zoneId: Long ?= null
    private var isVisible: Boolean ?= null


    fun params(resId: Long, zoneId: Long, isVisible: Boolean): ChangeGeoFenceVisibility {
        this.resId = resId
        this.zoneId = zoneId
        this.isVisible = isVisible
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // Only isVisible is forced non-null, so running without params throws here, while resId
        // and zoneId pass through as nullable values.
        sessionRepository.changeGeoFenceVisibility(resId, zoneId, isVisible!!)
        return right(Unit)
    }
}
