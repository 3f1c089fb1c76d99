/*
 * Resolves a position to a list of addresses. When the user's settings prefer geofences, it first
 * looks up geofence names at the point and falls back to the GIS lookup if the first name is
 * empty; otherwise it uses the GIS lookup directly. If params has not set a position, run returns
 * UnknownFailure.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetAddress @Inject constructor(
        private val gisRepository: GisRepository,
        private val geoFenceRepository: GeoFenceRepository,
        private val itemRepository: ItemRepository,
        private val sessionRepository: SessionRepository
) : UseCase<List<Address>>() {
    private var position: Position? = null

    fun params(position: Position): GetAddress {
        this.position = position
        return this
    }

    override suspend fun run(): Either<Failure, List<Address>> {
        if (position == null) {
            return Either.Left(Failure.UnknownFailure)
        }
        return if (sessionRepository.user.settings.isUseGeofencesInsteadAddress) {
            val addresses = geoFenceRepository.getGeoFenceNameByPoint(position!!)
            // When no geofence name is found, it calls getGeoFencesByPoint with the ids of the
            // resources from searchResources and then returns UnresolvedZone, whatever that call
            // gives.
            if (addresses.isNullOrEmpty()) {
                val itemIds = itemRepository.searchResources().map { it.id.toString() }
                geoFenceRepository.getGeoFencesByPoint(position!!, itemIds)
                left(Failure.UnresolvedZone)
            } else if (addresses[0].name.isEmpty()) {
                right(getAddress(position!!))
            } else right(addresses)
        } else {
            right(getAddress(position!!))
        }
    }

    private fun getAddress(position: Position): List<Address> {
        return gisRepository.getAddress(position)
    }
}
