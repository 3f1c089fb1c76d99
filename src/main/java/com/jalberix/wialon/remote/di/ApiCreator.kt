/*
 * Creates the remote API objects over one ApiClient built once per ApiCreator. Every API from the
 * same creator shares its OkHttp client, which has a 30 second connect timeout and 60 second read
 * and write timeouts. Each factory method returns a new implementation on every call, and two
 * ApiCreator instances would build two separate clients.
 */
package com.jalberix.wialon.remote.di

import com.jalberix.wialon.remote.batch.BatchApi
import com.jalberix.wialon.remote.batch.BatchApiImpl
import com.jalberix.wialon.remote.commands.CommandApi
import com.jalberix.wialon.remote.commands.CommandApiImpl
import com.jalberix.wialon.remote.core.ApiClient
import com.jalberix.wialon.remote.events.EventsApi
import com.jalberix.wialon.remote.events.EventsApiImpl
import com.jalberix.wialon.remote.expiration.ExpirationApi
import com.jalberix.wialon.remote.expiration.ExpirationApiImpl
import com.jalberix.wialon.remote.geofence.GeoFenceApi
import com.jalberix.wialon.remote.geofence.GeoFenceApiImpl
import com.jalberix.wialon.remote.gis.GisApi
import com.jalberix.wialon.remote.gis.GisApiImpl
import com.jalberix.wialon.remote.item.ItemApi
import com.jalberix.wialon.remote.item.ItemApiImpl
import com.jalberix.wialon.remote.notifications.NotificationApi
import com.jalberix.wialon.remote.notifications.NotificationApiImpl
import com.jalberix.wialon.remote.reports.ReportsApi
import com.jalberix.wialon.remote.reports.ReportsApiImpl
import com.jalberix.wialon.remote.session.SessionApi
import com.jalberix.wialon.remote.session.SessionApiImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class ApiCreator {

    /**
     * Built when the ApiCreator is constructed. OkHttp keeps a connection pool per client, and all
     * the APIs below share it.
     */
    private val client = ApiClient(
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    )

    fun batchApi(): BatchApi = BatchApiImpl(client)
    fun notificationsApi(): NotificationApi = NotificationApiImpl(client)
    fun reportsApi(): ReportsApi = ReportsApiImpl(client)
    fun itemApi(): ItemApi = ItemApiImpl(client)
    fun sessionApi(): SessionApi = SessionApiImpl(client)
    fun gisApi(): GisApi = GisApiImpl(client)
    fun eventsApi(): EventsApi = EventsApiImpl(client)
    fun commandApi(): CommandApi = CommandApiImpl(client)
    fun expirationApi(): ExpirationApi = ExpirationApiImpl(client)
    fun geoFenceApi(): GeoFenceApi = GeoFenceApiImpl(client)
}
