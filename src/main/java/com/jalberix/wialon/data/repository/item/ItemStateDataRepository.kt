/*
 * Polls the server on a repeating schedule and copies unit, resource, user and message changes
 * into the local stores, then broadcasts events so observers can refresh. startListenEvents runs
 * one AvlEventsTask pass at once and then hands a fresh task to the worker, keeping the returned
 * id in eventSid so a later start or stop can cancel it. Each pass loads AVL events inside
 * withTryReloginUpdate, then loads unit states, then notifies UNIT_UPDATE. The session data it
 * reads and writes lives in sessionLocal and the other local stores also passed to
 * BaseReLoginRepository.
 */
package com.jalberix.wialon.data.repository.item

import android.util.Log
import com.jalberix.wialon.data.model.UserMessageModel
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.BaseReLoginRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.isEmpty
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import java.util.TimerTask

class ItemStateDataRepository(private val worker: PeriodicWorker,
                              private val sessionLocal: SessionLocal,
                              private val userMessagesLocal: UserMessagesLocal,
                              private val sessionRemote: SessionRemote,
                              private val appSettingsLocal: AppSettingsLocal,
                              private val itemLocal: ItemLocal,
                              private val itemRemote: ItemRemote,
                              private val batchRemote: BatchRemote,
                              private val eventObservable: EventObservable,
                              private val geoFenceLocal: GeoFenceLocal,
                              analyticsRepository: AnalyticsRepository) : BaseReLoginRepository(sessionLocal, sessionRemote,
        appSettingsLocal, itemRemote, itemLocal, userMessagesLocal, geoFenceLocal, batchRemote,
        eventObservable, analyticsRepository), ItemStateRepository {

    /**
     * Ten seconds; only used as the starting value of currentUpdateInterval.
     */
    private val UPDATE_UNIT_STATES_INTERVAL_MILLIS = 10000L

    /**
     * Empty means no task is scheduled; otherwise it holds the id returned by worker.start.
     */
    private var eventSid = ""
    private var currentUpdateInterval = UPDATE_UNIT_STATES_INTERVAL_MILLIS
    /**
     * Holds the unit given to startListenEventsStates and is reset to null by
     * stopListenEventsStates.
     */
    private var unitId: Long? = null

    /**
     * Cancels any previous schedule before starting a new one, so one restart never leaves two
     * repeating tasks, and the lock keeps concurrent callers from interleaving cancel and start.
     */
    override fun startListenEvents(intervalMs: Long, unitId: Long?) {
        synchronized(this) {
            if (!eventSid.isEmpty()) {
                worker.cancel(eventSid)
            }
            // A separate synchronous pass on the caller's thread, so data is current before the
            // first interval elapses.
            AvlEventsTask().run()
            currentUpdateInterval = intervalMs
            eventSid =  worker.start(AvlEventsTask(), intervalMs)
        }
    }

    override fun stopListenEvents() {
        // Clearing eventSid lets a later stop do nothing and a later start skip the cancel.
        if (!eventSid.isEmpty()) {
            worker.cancel(eventSid)
            eventSid = ""
        }
    }

    override fun startListenEventsStates(unitId: Long?) {
        this.unitId = unitId
    }

    override fun stopListenEventsStates() {
        this.unitId = null
    }

    /**
     * Registers the session's AVL unit ids for server-side updates; for example a map holding
     * AVL_UNIT to {5, 7} sends {5, 7} with the sid, while a missing or empty set sends nothing.
     */
    override fun updateUnitsEventsStates() {
        val map: Map<ItemType, Set<Long>>
        val list: Set<Long>?

        map = sessionLocal.getAllSessionIds(appSettingsLocal.isUnitsMonitoringMode)
        list = map[ItemType.AVL_UNIT]
        if(list != null && list.isNotEmpty()) {
            itemRemote.setUpdateUnits(list, sessionLocal.sid)
        }
    }

    inner class AvlEventsTask: TimerTask() {
        /**
         * Locks on this task instance; the immediate pass and the scheduled pass are different
         * instances.
         */
        @Synchronized
        override fun run() {
            try {
                // A blank sid means no active session, so the pass is skipped and no UNIT_UPDATE
                // is sent.
                if (!sessionLocal.sid.isBlank()) {
                    loadAvlEvents()
                    loadUnitStates()

                    eventObservable.notify(Event.UNIT_UPDATE)
                }
            } catch (e: Exception) {
                Log.e("avl_event:", e.message ?: "unknown exception")
            }
        }

        private fun loadAvlEvents() = withTryReloginUpdate(sessionLocal.token) {
            val allSessionIds = sessionLocal.getAllSessionIds(appSettingsLocal.isUnitsMonitoringMode)
            val event = itemRemote.loadAvlEvents(allSessionIds, sessionLocal.sid)
            // Stored on every pass, before any unit or resource data is applied.
            sessionLocal.serverTime = event.serverTime

            if(!event.units.isNullOrEmpty()) {
                itemLocal.updateUnitsFields(event.units)
            }

            val resource = event.resource
            if(resource != null) {
                updateNotificationTemplates(resource.notifications)
                updateResourceAccessLevel(resource.userAccessLevel)
                updateGeoFences(resource.geoFences)
                updateReportTemplates(resource.reportTemplates)
            }

            val user = event.user
            if (user != null) {
                val mobileApps = user.mobileApps
                if(!mobileApps.isNullOrEmpty()) {
                    // When mobile apps are present, this pass handles only their removal; user
                    // fields, zone layers and messages wait for a later event.
                    removeMobileApp(mobileApps)
                } else {
                    // Read before updateUserFields so the comparison below sees the value from
                    // before this event.
                    val oldGeoFencesParam = sessionLocal.geoFencesParam
                    val property = user.property
                    val mapZones = property.mapZones
                    val oldMapZones = property.mapZonesOld

                    // While the ignore flag is set, incoming zone fields are dropped once so they
                    // do not overwrite a local visibility change, and the flag is cleared for the
                    // next event.
                    if((mapZones != null || oldMapZones != null)
                            && sessionLocal.isIgnoreGeoFencesVisibilityUpdate) {
                        property.mapZones = null
                        property.mapZonesOld = null
                        sessionLocal.isIgnoreGeoFencesVisibilityUpdate = false
                    }

                    sessionLocal.updateUserFields(user)
                    // Presence of either zlg or znsn triggers a layer refresh, even if the zone
                    // check below also refreshes.
                    if (property.zlg != null || property.znsn != null) {
                        batchRemote.updateGeofencesLayers(sessionLocal.resourceId,
                                sessionLocal.mapZones, sessionLocal.zonesFlag, sessionLocal.sid)
                    }

                    // If the zone fields were nulled above, this check fails; otherwise a new
                    // mapZones value differing from the stored parameter refreshes layers and
                    // signals the visibility change.
                    if ((property.mapZones != null || property.mapZonesOld != null)
                            && oldGeoFencesParam != property.mapZones) {
                        batchRemote.updateGeofencesLayers(sessionLocal.resourceId,
                                sessionLocal.mapZones, sessionLocal.zonesFlag, sessionLocal.sid)
                        eventObservable.notify(Event.ZONE_VISIBILITY_UPDATE)
                    }
                    eventObservable.notify(Event.USER_UPDATE)
                    updateMessages(property.messages?.toList(), sessionLocal.userId)
                }
            }
        }

        private fun loadUnitStates() {
            // Runs outside the re-login wrapper; an empty state list leaves stored states
            // untouched.
            val event = itemRemote.loadCheckUpdates(sessionLocal.lang, sessionLocal.measureUser, sessionLocal.sid)
            if(event.unitsState.isNotEmpty()) {
                itemLocal.updateUnitsStates(event.unitsState)
            }
        }

        fun updateNotificationTemplates(notifications: List<NotificationData>?) {
            if(!notifications.isNullOrEmpty()) {
                eventObservable.notify(Event.NOTIFICATION_TEMPLATES_CHANGED)
            }
        }

        fun updateResourceAccessLevel(userAccessLevel: Map<Long, Long>?) {
            // Only the entry for the current resource is compared, but on a change the whole map
            // is stored.
            if(!userAccessLevel.isNullOrEmpty() && userAccessLevel.containsKey(sessionLocal.resourceId)) {
                val currentAccessLevel = userAccessLevel[sessionLocal.resourceId]
                val accessLevel = sessionLocal.userAccessLevel
                if(currentAccessLevel == null || currentAccessLevel != accessLevel) {
                    sessionLocal.setResourceAccess(userAccessLevel)
                    eventObservable.notify(Event.RESOURCE_ACCESS_UPDATE)
                }
            }
        }

        fun updateGeoFences(geoFences: List<GeoFenceData>?) {
            // Entries that report isEmpty act as deletions keyed by geoFenceId and resourceId.
            val emptyGeoFences = geoFences?.filter { it.isEmpty() }
            if(emptyGeoFences != null) {
                for(emptyGeoFence in emptyGeoFences) {
                    geoFenceLocal.removeGeoFence(emptyGeoFence.geoFenceId, emptyGeoFence.resourceId)
                }
            }

            val notEmptyGeoFences = geoFences?.filter { !it.isEmpty() }
            if(!notEmptyGeoFences.isNullOrEmpty()) {
                geoFenceLocal.updateGeoFences(notEmptyGeoFences)
            }

            // Layers are refreshed and GEOFENCES_UPDATED sent once per pass if anything was
            // removed or updated; a null or empty list does neither.
            if(!notEmptyGeoFences.isNullOrEmpty() || !emptyGeoFences.isNullOrEmpty()) {
                batchRemote.updateGeofencesLayers(sessionLocal.resourceId,
                        sessionLocal.mapZones, sessionLocal.zonesFlag, sessionLocal.sid)

                eventObservable.notify(Event.GEOFENCES_UPDATED)
            }
        }

        fun updateReportTemplates(reportTemplates: List<ReportTemplateData>?) {
            if (reportTemplates != null) {
                // Merges into the stored list: every incoming template first removes the stored
                // one with the same id and resourceId, nameless ones act as deletions, and named
                // ones are re-added as returned by getReportTemplatesWithBindings. For example,
                // stored {1, 2} with incoming 1 named and 2 nameless yields [1 as returned].
                val list = sessionLocal.reportTemplates?.toMutableList() ?: mutableListOf()

                val withoutName = reportTemplates.filter { it.name.isEmpty() }
                withoutName.forEach { f ->
                    list.removeAll { f.id == it.id && f.resourceId == it.resourceId }
                }

                val withName = reportTemplates.filter { it.name.isNotEmpty() }
                withName.forEach { f ->
                    list.removeAll { f.id == it.id && f.resourceId == it.resourceId }
                }

                val map = batchRemote.getReportTemplatesWithBindings(withName, sessionLocal.sid)
                list.addAll(map)

                sessionLocal.reportTemplates = list
                // Sent whenever the list is non-null, even if it was empty.
                eventObservable.notify(Event.REPORT_TEMPLATES_UPDATE)
            }
        }

        fun removeMobileApp(mobileApps: List<MobileAppData>) {
            for (mobileApp in mobileApps) {
                // Entries with a null id are skipped.
                if(mobileApp.id != null) {
                    sessionLocal.removeMobileApp(mobileApp)
                }
            }
        }

        fun updateMessages(messages: List<UserMessageModel>?, userId: Long) {
            if(!messages.isNullOrEmpty()) {
                // Messages with content are inserted under the current user; messages without
                // content mean removal by id.
                val withContent = messages.filter { it.messageContents != null }
                val withoutContent = messages.filter { it.messageContents == null }

                withContent.forEach { it.userId = userId }
                userMessagesLocal.insertUserMessages(withContent)
                eventObservable.notify(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS)

                for (message in withoutContent) {
                    // A content-less message must carry an id; a null id throws here and ends the
                    // pass in run's catch.
                    val id = message.id!!
                    userMessagesLocal.removeMessage(id, userId)
                    // Sent once for each removed message, not once per batch.
                    eventObservable.notify(Event.CMS_MESSAGES_REMOVED)
                }
            }
        }
    }
}
