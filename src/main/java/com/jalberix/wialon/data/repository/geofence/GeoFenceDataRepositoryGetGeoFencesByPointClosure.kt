/*
 * Suspend function object that switches to the IO dispatcher and runs the inner block there,
 * handing it this object and with it the repository and zone ids.
 */
package com.jalberix.wialon.data.repository.geofence

import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GeoFenceDataRepositoryGetGeoFencesByPointClosure(
    val repository: GeoFenceDataRepository,
    val resourceZoneIds: JsonObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, GeoFenceDataRepositoryGetGeoFencesByPointClosure1x1(this))
    }
}
