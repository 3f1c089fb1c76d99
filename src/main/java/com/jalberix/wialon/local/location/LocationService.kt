/*
 * Wraps the fused location client behind LocationProvider, offering a continuous high-accuracy
 * stream and a one-shot suspending lookup. startLocationUpdate stores the receiver and registers
 * the shared locationCallback on the main looper. Each batch that callback gets is turned into
 * LocationData and passed to whichever receiver is stored at that moment. stopLocationUpdate
 * unregisters that same callback and clears the receiver. getCurrentLocation builds its own
 * request and callback, so it does not touch the stream's receiver or callback.
 */
package com.jalberix.wialon.local.location

import android.Manifest
import android.content.Context
import android.os.Looper
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.jalberix.wialon.data.model.LocationData
import com.jalberix.wialon.data.repository.location.LocationProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationService(val context: Context): LocationProvider {

    private val fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    /**
     * Read by locationCallback on every result. While it is null, results arrive but are dropped.
     */
    var locationReceiver: LocationProvider.LocationReceiver? = null
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null batch is ignored rather than forwarded, so the receiver never sees a null.
            if (locationResult == null) {
                return
            }

            for (location in locationResult.locations) {
                locationReceiver?.apply {
                    val data = LocationData(locationResult.lastLocation!!.latitude,
                        locationResult.lastLocation!!.longitude)
                    onLocationReceive(data)
                }
            }
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override fun startLocationUpdate(locationReceiver: LocationProvider.LocationReceiver) {
        this.locationReceiver = locationReceiver

        // Asks for a fix every 5000 ms and accepts none faster than 5000 ms, which gives about one
        // update every five seconds.
        val request = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            fastestInterval = 5000
            interval = 5000
        }
        // Callbacks run on the main thread, so onLocationReceive is called there too.
        fusedLocationProviderClient.requestLocationUpdates(
            request, locationCallback, Looper.getMainLooper())
    }

    override fun stopLocationUpdate() {
        // Removal matches by callback instance, so this works only because the same
        // locationCallback object was registered in startLocationUpdate.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        locationReceiver = null
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override suspend fun getCurrentLocation(): LocationData = suspendCancellableCoroutine { continuation ->
        val request = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // numUpdates = 1 makes the client deliver a single result and then end the request.
            numUpdates = 1
        }

        val listener: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult != null) {
                    // Only the first result is delivered; later ones are ignored
                    if (continuation.isActive) continuation.resume(
                        LocationData(locationResult.lastLocation!!.latitude,
                            locationResult.lastLocation!!.longitude)
                    )
                } else
                    continuation.resumeWithException(Exception("null"))
            }
        }

        val task = fusedLocationProviderClient.requestLocationUpdates(
            request, listener, Looper.getMainLooper())
        // If registering the request fails, the suspended caller gets the task's exception instead
        // of a location.
        task.addOnFailureListener {
            continuation.resumeWithException(it)
        }
    }
}
