/*
 * Duplicates a geofence under a new name. params stores the source resource id, geofence id and a
 * name suffix; run loads the full details, changes the name, passes the modified object to
 * copyGeoFence and returns the Geofence the repository gives back.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.AppError
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GeoFenceRepository

import javax.inject.Inject

class CopyGeoFence @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<Geofence>() {

    private var resourceId: Long ?= null
    private var geoFenceId: Long ?= null
    private var namePostfix: String ?= null

    fun params(resourceId: Long, geoFenceId: Long, namePostfix: String): CopyGeoFence {
        this.resourceId = resourceId
        this.geoFenceId = geoFenceId
        this.namePostfix = namePostfix
        return this
    }

    override suspend fun run(): Either<Failure, Geofence> {
        val geoFenceDetails = geoFenceRepository.getGeoFenceDetails(resourceId!!, geoFenceId!!, true)
        // The loaded object is renamed in place before copying: name "Depot" with suffix "copy"
        // becomes "Depot copy"; a missing params call throws here or on the line above.
        geoFenceDetails.name = "${geoFenceDetails.name} ${namePostfix!!}"

        return right(geoFenceRepository.copyGeoFence(geoFenceDetails))
    }

}
