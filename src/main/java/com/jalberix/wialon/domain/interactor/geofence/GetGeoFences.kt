/*
 * Fetches the full geofence list from GeoFenceRepository and returns it as a success without
 * filtering or reordering; run takes no parameters, so no params call is needed first.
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

class GetGeoFences @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<List<Geofence>>() {

    override suspend fun run(): Either<Failure, List<Geofence>> = right(geoFenceRepository.getGeoFences())
}
