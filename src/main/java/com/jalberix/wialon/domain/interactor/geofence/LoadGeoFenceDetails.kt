/*
 * Fetches one geofence's details for a resource and zone and attaches that resource's measure
 * system to them. Callers must call params before run, and the ids are kept in mutable fields, so
 * an instance carries whatever params were set last.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadGeoFenceDetails @Inject constructor(
        private val geoFenceRepository: GeoFenceRepository,
        private val sessionRepository: SessionRepository) : UseCase<GeoFenceDetails>() {

    private var resId: Long? = null
    private var zoneId: Long? = null
    private var loadPoints: Boolean = false

    /**
     * Returns this so the setup can be chained into execution; loadPoints defaults to false and
     * goes to the repository unchanged.
     */
    fun params(resId: Long, zoneId: Long, loadPoints: Boolean = false): LoadGeoFenceDetails {
        this.resId = resId
        this.zoneId = zoneId
        this.loadPoints = loadPoints
        return this
    }

    override suspend fun run(): Either<Failure, GeoFenceDetails> {
        // resId and zoneId throw NullPointerException here if params was never called.
        val measure = sessionRepository.getResourceMeasureSystem(resId!!)
        val geoFenceDetails = geoFenceRepository.getGeoFenceDetails(resId!!, zoneId!!, loadPoints)
        geoFenceDetails.measure = measure

        return right(geoFenceDetails)
    }
}
