/*
 * Keeps the latest device location and broadcasts Event.LOCATION_UPDATE whenever it changes.
 * startListenLocation starts a one-off background fetch and also registers a receiver for
 * continuous updates. Both paths write the shared location field before notifying, so observers
 * can read the new value through getLastLocation.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.model.LocationData
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.LocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationDataRepository(
    private val locationProvider: LocationProvider,
    private val eventObservable: EventObservable

) : LocationRepository {


    /**
     * Stays null until the first fix arrives. The IO coroutine and the receiver callback both
     * write it, so whichever writes last wins.
     */
    var location: LocationData? = null

    override fun startListenLocation() {
        GlobalScope.launch(Dispatchers.IO) {
            location = locationProvider.getCurrentLocation()
            eventObservable.notify(Event.LOCATION_UPDATE)

        }
        locationProvider.startLocationUpdate(object : LocationProvider.LocationReceiver {
            override fun onLocationReceive(location: LocationData) {
                this@LocationDataRepository.location = location
                eventObservable.notify(Event.LOCATION_UPDATE)
            }
        })
    }

    override fun stopListenLocation() {
        locationProvider.stopLocationUpdate()
    }

    /**
     * Returns null before any location has been received.
     */
    override fun getLastLocation(): Location? = location?.let {
        it.toDomain()
    }

}
