/*
 * Changes only a geofence's description. run reloads the current details, replaces the
 * description, and sends the whole object back through updateGeoFence. All three values from
 * params are asserted non-null, so run throws if params was skipped.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class UpdateGeoFenceDescription @Inject constructor(
        private val repository: GeoFenceRepository,
        private val geoFenceRepository: GeoFenceRepository) : UseCase<Geofence>() {

    private var resId: Long? = null
    private var zoneId: Long? = null
    private var description: String? = null

    fun params(resId: Long, zoneId: Long, description: String): UpdateGeoFenceDescription {
        this.resId = resId
        this.zoneId = zoneId
        this.description = description
        return this
    }

    override suspend fun run(): Either<Failure, Geofence> {
        // Passing true asks for points too, so the object sent back carries them alongside the new
        // description.
        val geoFenceDetails = geoFenceRepository.getGeoFenceDetails(resId!!, zoneId!!, true)
        geoFenceDetails.description = description!!

        return right(repository.updateGeoFence(geoFenceDetails))
    }
}
