/*
 * Sends a full geofence details object to the repository for update and returns the resulting
 * Geofence as a success. params must be called first, because run asserts that the stored details
 * are non-null.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class UpdateGeoFence @Inject constructor(private val repository: GeoFenceRepository) : UseCase<Geofence>() {

    private var geoFence: GeoFenceDetails? = null

    /**
     * Returns this for chaining.
     */
    fun params(geoFence: GeoFenceDetails): UpdateGeoFence {
        this.geoFence = geoFence
        return this
    }

    override suspend fun run(): Either<Failure, Geofence> {
        return right(repository.updateGeoFence(geoFence!!))
    }
}
