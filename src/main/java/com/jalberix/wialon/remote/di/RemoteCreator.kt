/*
 * Builds the service for each data repository. Each service is wired to API objects from the
 * single ApiCreator held by this instance, and to UrlSource. Every make method constructs a new
 * service on each call. Several services take the batch API alongside their own API, and
 * BatchService also takes the notifications and reports APIs. No call order is required between
 * the make methods.
 */
package com.jalberix.wialon.remote.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.remote.batch.BatchService
import com.jalberix.wialon.remote.commands.CommandService
import com.jalberix.wialon.remote.events.EventsService
import com.jalberix.wialon.remote.expiration.ExpirationService
import com.jalberix.wialon.remote.geofence.GeoFenceService
import com.jalberix.wialon.remote.gis.GisService
import com.jalberix.wialon.remote.history.HistoryService
import com.jalberix.wialon.remote.item.ItemService
import com.jalberix.wialon.remote.notifications.NotificationService
import com.jalberix.wialon.remote.reports.ReportsService
import com.jalberix.wialon.remote.session.SessionService

class RemoteCreator {

    /**
     * Created once per RemoteCreator, and every make method draws its API objects from it.
     */
    private val api = ApiCreator()
    /**
     * Passed to each service as its URL helper; it is UrlSource itself, not a new instance per
     * service.
     */
    private val urlHelper = UrlSource

    /**
     * Builds a Gson whose String deserializer returns a primitive as its string value and any
     * other element as its JSON text, so a field holding {"a":1} is read as the string {"a":1}
     * instead of failing.
     */
    private fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(String::class.java, JsonDeserializer { json, _, _ -> if (json.isJsonPrimitive) json.asString else json.toString() })
            .create()
    }

    fun makeBatchRemote(): BatchRemote {
        return BatchService(api.batchApi(), api.notificationsApi(), api.reportsApi(), urlHelper)
    }

    fun makeItemRemote(): ItemRemote {
        return ItemService(api.itemApi(), urlHelper)
    }

    fun makeSessionRemote(): SessionRemote {
        return SessionService(api.sessionApi(), urlHelper)
    }

    fun makeGisRemote(): GisRemote {
        return GisService(api.gisApi(), api.batchApi(), urlHelper)
    }

    fun makeEventsRemote(): EventsRemote {
        return EventsService(api.eventsApi(), api.batchApi(), urlHelper)
    }

    fun makeHistoryRemote(): HistoryRemote{
        return HistoryService(api.batchApi(), api.eventsApi(), urlHelper)
    }
    
    fun makeCommandsRemote(): CommandRemote{
        // The URL helper comes before the batch API here, unlike GisService and the other services
        // that take both.
        return CommandService(api.commandApi(), urlHelper, api.batchApi())
    }

    fun makeReportsRemote(): ReportsRemote {
        return ReportsService(api.reportsApi(), urlHelper)
    }

    fun makeExpirationMessageRemote(): ExpirationRemote {
        return ExpirationService(api.expirationApi(), urlHelper)
    }
    
    fun makeNotificationRemote(): NotificationRemote {
        return NotificationService(api.notificationsApi(), api.batchApi(), urlHelper)
    }

    fun makeGeoFenceRemote(): GeoFenceRemote {
        return GeoFenceService(api.geoFenceApi(), api.batchApi(), urlHelper)
    }
}
