/*
 * Declares the remote calls for reading and changing server items: units, groups, resources, their
 * report and notification templates, session data flags, event polling, custom properties and
 * geofences. Nearly every call takes the server base address, a ready-made JSON parameter string
 * and a session id, and returns a RemoteResponse wrapping the typed result. Callers build the JSON
 * themselves, and the implementation only forwards it.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

interface ItemApi {

    fun loadHardwareType(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>

    fun loadAllUnits(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>

    fun loadAllGroups(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>

    fun getResources(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>

    fun getReportTemplates(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateModel>>

    fun getNotificationTemplates(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationTemplate>>

    fun updateSessionItems(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Map<ItemType, List<Item>>>

    /**
     * Takes no JSON parameters; the session id alone tells the server what to poll.
     */
    fun loadAvlEvent(endpoint: String, sid: String): RemoteResponse<ItemEventsResponse>

    fun setUpdateUnits(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

    fun loadCheckUpdates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<UnitsStateResponse>

    fun updateCustomProperty(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

    fun updateGeofence(apiUrl: String, paramsJson: String, sid: String): RemoteResponse<Unit>

}
