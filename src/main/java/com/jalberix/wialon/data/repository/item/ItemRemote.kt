/*
 * Declares the remote calls for units, groups, resources, report and notification templates,
 * events, geofence preferences and hardware types. Every call takes the session id as sid.
 * ItemDataRepository passes either the session's sid or the caller's.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType

interface ItemRemote {

    fun loadAllUnits(sid: String): List<UnitData>

    fun loadAllGroups(sid: String): List<GroupData>

    fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents

    /**
     * Returns the changed items keyed by ItemType as untyped lists. ItemDataRepository casts
     * AVL_UNIT entries to UnitData and AVL_UNIT_GROUP entries to GroupData.
     */
    fun updateSessionItems(
        addUnits: List<Long>?,
        removeUnits: List<Long>?,
        addGroups: List<Long>?,
        removeGroups: List<Long>?,
        sid: String
    ): Map<ItemType, List<*>>

    fun setUpdateUnits(unitsIds: Set<Long>, sid: String)

    /**
     * Returns the same keyed, untyped shape as updateSessionItems.
     */
    fun updateDataFlagsParametersMessage(
        unitIds: List<Long>?,
        enable: Boolean,
        sid: String
    ): Map<ItemType, List<*>>

    fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents

    fun loadReportsTemplate(resourceId: Long, sid: String):List<ReportTemplateData>

    fun loadAllResources(sid: String): List<ResourceData>

    fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData>

    fun changeGeofencePreferences(itemId: Long, param: String, sid: String)

    fun loadHardwareType(hardwareId: Long, sid: String): String
}
