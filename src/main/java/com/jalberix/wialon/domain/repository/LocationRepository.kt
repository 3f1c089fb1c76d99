/*
 * A contract for starting and stopping location updates and for reading the last Location, which
 * may be null.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Location

interface LocationRepository {
    fun startListenLocation()
    fun stopListenLocation()
    fun getLastLocation(): Location?
}
