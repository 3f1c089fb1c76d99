/*
 * Keeps the local item store and the server's notification settings in step with batch server
 * calls, on top of the re-login support of BaseReLoginRepository. After login it fetches details
 * for notifications whose actions mention mobile_apps and sends a store-message flag update for
 * each one that lacks store_msg. The two monitoring updates send the change to BatchRemote first,
 * then drop the removed items locally, store the units and groups the server returned, and finally
 * raise Event.UNIT_UPDATE.
 */
package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseReLoginRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository

class BatchDataRepository(private val batchRemote: BatchRemote,
                          private val itemLocal: ItemLocal,
                          private val appSettingsLocal: AppSettingsLocal,
                          itemRemote: ItemRemote,
                          private val sessionLocal: SessionLocal,
                          userMessagesLocal: UserMessagesLocal,
                          sessionRemote: SessionRemote,
                          geoFenceLocal: GeoFenceLocal,
                          private val notificationRemote: NotificationRemote,
                          private val eventObservable: EventObservable,
                          analyticsRepository: AnalyticsRepository) : BaseReLoginRepository(
    sessionLocal, sessionRemote, appSettingsLocal, itemRemote, itemLocal, userMessagesLocal, geoFenceLocal,
    batchRemote, eventObservable, analyticsRepository), BatchRepository {

    /**
     * Keeps only notifications whose actions text contains mobile_apps; a null notification list
     * is passed on as null and stops the work early below.
     */
    override fun doPostLoginInitialization(userId: Long, sid: String) {
        withTry {
            val login = postLoginInitialisation(sid)
            updateNotificationStoreMsgFlags(
                sessionLocal.resourceId,
                login.resourceData.notifications?.filter {
                    it.actions.toString().contains("mobile_apps")
                }, sid
            )
        }
    }

    private fun updateNotificationStoreMsgFlags(
        resourceId: Long,
        notifications: List<NotificationData>?,
        sid: String
    ) {
        // Returns before any remote call when there is nothing to do, whether the list is null or
        // the filter left it empty.
        if (notifications.isNullOrEmpty()) {
            return
        }
        // Applies the same substring test again, so only mobile_apps notifications are queried
        // whatever list is passed; e.g. three notifications with one match give a single id.
        val ids = notifications
            .filter {
                it.actions.toString().contains("mobile_apps")
            }
            .map {
                it.id
            }
        val notificationTemplateDetailsList = notificationRemote.getNotificationTemplateDetails(
            resourceId,
            ids,
            sid
        )
        // Templates are handled one by one; any whose actions string already contains store_msg
        // gets no update call.
        for (it in notificationTemplateDetailsList) {
            if (it.actions.toString().contains("store_msg")) {
                continue
            }
            // Replaces the template's actions in place before sending, so the object passed to
            // updateStoreMsgFlags carries the merged actions.
            it.actions = notificationRemote.mergeActionUpdatedParams(
                it.actions,
                sessionLocal.userId
            )
            notificationRemote.updateStoreMsgFlags(
                sessionLocal.resourceId,
                sessionLocal.userId, // use userId , not resourceId
                it,
                sid
            )
        }
    }


    /**
     * Expects AVL_UNIT to map to UnitData and AVL_UNIT_GROUP to GroupData; the casts are
     * unchecked, and a missing key just skips that kind of item.
     */
    private fun insertMonitoringItems(items: Map<ItemType, List<Any>>) {
        if (items.containsKey(ItemType.AVL_UNIT)) {
            itemLocal.updateSessionUnits((items[ItemType.AVL_UNIT] as List<UnitData>), emptyList())
        }
        if (items.containsKey(ItemType.AVL_UNIT_GROUP)) {
            itemLocal.updateSessionGroups((items[ItemType.AVL_UNIT_GROUP] as List<GroupData>), emptyList())
        }
    }

    override fun updateMonitoringGroups(itemId: Long, addUnits: List<Long>,
                                        removeUnits: List<Long>, addGroups: List<Long>, removeGroups: List<Long>,
                                        monitoringGroups: Map<Long, List<Long>>, isHosting: Boolean, sid: String) {
        // The remote call runs first, so if it throws, the local removals, inserts and event below
        // never run and local state stays as it was.
        withTryReloginUpdate(sessionLocal.token, {
            val result = batchRemote.updateMonitoringGroups(itemId, addUnits, removeUnits,
                addGroups, removeGroups, monitoringGroups, isHosting, sid)
            itemLocal.removeGroups(removeGroups, removeUnits)
            insertMonitoringItems(result)
            // Raised last so observers read the store after both removals and inserts.
            eventObservable.notify(Event.UNIT_UPDATE)
        })
    }

    override fun updateMonitoringUnits(itemId: Long, addUnits: List<Long>,
                                       removeUnits: List<Long>, monitoringUnits: List<Long>, isHosting: Boolean,
                                       sid: String) {
        // Same order as updateMonitoringGroups, but only units are removed locally here.
        withTryReloginUpdate(sessionLocal.token, {
            val result = batchRemote.updateMonitoringUnits(itemId, addUnits,
                removeUnits, monitoringUnits, isHosting, sid)
            itemLocal.removeUnits(removeUnits)
            insertMonitoringItems(result)
            eventObservable.notify(Event.UNIT_UPDATE)
        })
    }
}
