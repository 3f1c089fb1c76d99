/*
 * Loads every geofence, flags each one visible when the session's shown-geofence map lists its id
 * under its resource id, and returns the list in natural order, always as a success.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.sortedWithNaturalOrder
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetGeoFencesWithVisibility @Inject constructor(
        private val geoFenceRepository: GeoFenceRepository,
        private val sessionRepository: SessionRepository) : UseCase<List<Geofence>>() {

    override suspend fun run(): Either<Failure, List<Geofence>> {
        val geoFences = geoFenceRepository.getGeoFences()
        val shownGeoFences = sessionRepository.shownGeoFences

        // A resource missing from the map gives null, and the == true check turns that into false,
        // so every flag is overwritten instead of keeping an older value.
        geoFences.forEach { geoFence ->
            geoFence.isVisible = shownGeoFences[geoFence.resourceId]?.contains(geoFence.id) == true
        }

        return right(geoFences.sortedWithNaturalOrder())
    }
}
