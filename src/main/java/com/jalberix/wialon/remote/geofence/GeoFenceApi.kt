/*
 * Declares the geofence calls against a server endpoint: update or delete a zone, search a
 * resource's zones, subscribe to a resource's geofences, and fetch zone details. Each call takes a
 * prepared JSON params string and a session id and returns a RemoteResponse.
 */
package com.jalberix.wialon.remote.geofence

import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.remote.core.RemoteResponse

interface GeoFenceApi {

    fun update(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<GeoFence?>

    fun delete(endpoint: String, paramsJson: String, resourceId: Long, sid: String): RemoteResponse<Unit>

    fun getGeoFences(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFence>>

    fun subscribeToGeoFences(resourceId: Long, apiUrl: String, paramsJson: String, sid: String): RemoteResponse<ResourceData>

    fun getGeoFenceDetails(apiUrl: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFenceDetailsData>>
}
