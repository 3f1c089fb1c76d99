/*
 * Builds and saves a new circular-style geofence from a single point. params must be called first,
 * because run forces every stored field with !! and throws if any is unset. run creates a
 * GeoFenceDetails under the session's resource id, with 0 and null in the remaining slots, fills
 * in name, color, visibility range and description, attaches the point and returns whatever
 * createGeoFence gives back.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.AppError
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class CreateGeoFence @Inject constructor(
    private val repository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Geofence>() {
    private var name: String ?= null
    private var description: String ?= null
    private var minVisibility: Int ?= null
    private var maxVisibility: Int ?= null
    private var color: Int ?= null
    private var point: GeoFencePoint ?= null

    fun params(name: String, description: String, minVisibility: Int,
               maxVisibility: Int, color: Int, point: GeoFencePoint): CreateGeoFence {
        this.name = name
        this.description = description
        this.minVisibility = minVisibility
        this.maxVisibility = maxVisibility
        this.color = color
        this.point = point
        return this
    }


    override suspend fun run(): Either<Failure, Geofence> {
        val geoFence = GeoFenceDetails(
            sessionRepository.resourceId,
            0,
            name!!,
            color!!,
            null,
            minVisibility!!,
            maxVisibility!!,
            null,
            description!!
        )
        // The point list always has exactly one element, so reading points[0] two lines below
        // cannot go out of range.
        geoFence.points = listOf(point!!)
        geoFence.type = 3
        // wParam copies that single point's radius, so the saved shape's size comes from the point
        // passed to params.
        geoFence.wParam = geoFence.points[0].radius

        return right(repository.createGeoFence(geoFence))
    }
}
