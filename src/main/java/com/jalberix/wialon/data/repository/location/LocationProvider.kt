/*
 * Abstracts a location source: a callback stream that the caller starts and stops, plus a
 * suspending one-shot fetch.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.data.model.LocationData

interface LocationProvider {

    interface LocationReceiver {
        fun onLocationReceive(location: LocationData)
    }

    fun startLocationUpdate(locationReceiver: LocationReceiver)
    fun stopLocationUpdate()
    suspend fun getCurrentLocation():LocationData

}
