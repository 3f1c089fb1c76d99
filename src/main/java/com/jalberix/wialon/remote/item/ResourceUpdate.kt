/*
 * Builds one ResourceData from a resource-update JSON object by folding each recognised field into
 * it. parse stores the resource id, turns the object into a key-to-element map and sends each
 * known key through its parser and then its append method; other keys are ignored. The first
 * append creates the ResourceData with that field, and later ones add fields through put. For list
 * fields, entries with the same id are replaced. The resource field persists between parse calls,
 * so one instance merges repeated updates, while resourceId is overwritten by each call.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.remote.geofence.GeoFence
import com.jalberix.wialon.remote.geofence.toData
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import java.lang.reflect.Type

class ResourceUpdate(private val gson: Gson) {

    /**
     * Set by parse and stamped onto the created ResourceData, report templates and geofences;
     * parseAvlEvntGeofence called before any parse sees 0.
     */
    private var resourceId: Long = 0
    /**
     * Stays null until some append runs, then is reused by every later append and parse call.
     */
    private var resource: ResourceData? = null

    /**
     * Null when no handled key produced data, for example when the payload only held "zlu" or
     * "unfu" entries that parsed to empty lists.
     */
    val result: ResourceData?
        get() = resource

    fun parse(resourceId: Long, jo: JsonObject) {
        this.resourceId = resourceId
        // The reflective Type handed to Gson so the object is read as a Map<String, JsonElement>.
        val type: Type = ResourceUpdateParseTypeClosure().type
        val map: Map<String, JsonElement> = gson.fromJson<Map<String, JsonElement>>(jo, type)
        // The array branches call asJsonArray and "uacl" calls asJsonPrimitive, which throw when a
        // value has another JSON shape.
        for ((key, value) in map) {
            when (key) {
                "zlu" -> appendGeofences(parseGeofences(value.asJsonArray))
                "unfu" -> appendNotifications(parseNotifications(value.asJsonArray))
                "uacl" -> appendAcl(value.asJsonPrimitive.asLong)
                "repu" -> appendReportTemlates(parseReportTemlateEvent(value.asJsonArray))
            }
        }
    }

    /**
     * Expects an [id, body] pair and returns at most one template. A null body such as [5, null]
     * yields an empty model for id 5, converted by toEmptyReportTemplatesDataList. An object body
     * is deserialised and tagged with resourceId. Any other body gives an empty list.
     */
    private fun parseReportTemlateEvent(ja: JsonArray): List<ReportTemplateData> {
        val models: MutableList<ReportTemplateModel> = mutableListOf()

        val id: Int? = ja[0]?.asInt

        if (ja[1].isJsonNull || ja[1] == null) {
            if (id != null) {
                val rtm = ReportTemplateModel.createEmpty(id.toLong())
                rtm.resourceId = resourceId
                models.add(rtm)
                return models.toEmptyReportTemplatesDataList()
            }
        }

        if (ja[1] != null && ja[1].isJsonObject) {
            val jsonObject = ja[1].asJsonObject
            val rtm = gson.fromJson(jsonObject, ReportTemplateModel::class.java)
            rtm.resourceId = resourceId
            models.add(rtm)
        }

        return models.toReportTemplatesDataList()
    }

    /**
     * Unlike geofences and notifications, an empty list is not skipped here, so it can still
     * create the resource with an empty template field.
     */
    private fun appendReportTemlates(reportTemplates: List<ReportTemplateData>) {
        if (resource == null) {
            resource = ResourceData(
                    id = resourceId,
                    field = ItemData.Field.REPORTS_TEMPLATES,
                    value = reportTemplates
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val resourceReportTemplates = resource?.reportTemplates as? MutableList<ReportTemplateData>
            if (resourceReportTemplates == null) {
                append(ItemData.Field.REPORTS_TEMPLATES, reportTemplates.toMutableList())
            } else {
                // Replace-by-id: with stored [1, 2] and incoming [2'], entry 2 is removed and 2'
                // appended, giving [1, 2'], so a replaced entry moves to the end.
                reportTemplates.forEach { reportTemplateData ->
                    if (resourceReportTemplates.any { it.id == reportTemplateData.id }) {
                        val idx = resourceReportTemplates.indexOfFirst { it.id == reportTemplateData.id }
                        resourceReportTemplates.removeAt(idx)
                    }
                    resourceReportTemplates.add(reportTemplateData)
                    // The same list, changed in place, is stored again after each element.
                    append(ItemData.Field.REPORTS_TEMPLATES, resourceReportTemplates)
                }
            }
        }
    }

    /**
     * Shared create-or-put step, so the first field written decides how the ResourceData is
     * constructed.
     */
    private fun append(field: ItemData.Field, value: Any) {
        if (resource == null) {
            resource = ResourceData(
                    id = resourceId,
                    field = field,
                    value = value
            )
        } else {
            resource?.put(field, value)
        }
    }

    /**
     * A scalar value, so a later "uacl" simply overwrites the stored level through put.
     */
    private fun appendAcl(value: Long) {
        if (resource == null) {
            resource = ResourceData(
                    id = resourceId,
                    field = ItemData.Field.USER_ACCESS_LEVEL,
                    value = value
            )
        } else {
            append(ItemData.Field.USER_ACCESS_LEVEL, value)
        }
    }

    private fun parseNotifications(json: JsonArray): List<NotificationData> {
        // A fresh default Gson is used here rather than the injected one.
        val notificationTemplates: List<NotificationTemplate> = parseNotificationTemplates(Gson(), json)
        return notificationTemplates.toNotificationTemplatesDataList(
        )
    }

    private fun parseGeofences(json: JsonArray): List<GeoFenceData> {
        val avlEvents: List<GeoFenceData> = parseAvlEvntGeofence(Gson(), json)
        return avlEvents
    }

    /**
     * Empty lists return early, so they never create or touch the resource.
     */
    private fun appendGeofences(geoFences: List<GeoFenceData>) {
        if (geoFences.isEmpty()) return

        if (resource == null) {
            resource = ResourceData(
                    id = resourceId,
                    field = ItemData.Field.GEOFENCES,
                    value = geoFences
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val resourceGeofences = resource?.geoFences as? MutableList<GeoFenceData>
            if (resourceGeofences == null) {
                append(ItemData.Field.GEOFENCES, geoFences.toMutableList())
            } else {
                // Entries match on geoFenceId; a match is removed and the new entry is appended at
                // the end.
                geoFences.forEach { geoFenceData ->
                    if (resourceGeofences.any { it.geoFenceId == geoFenceData.geoFenceId }) {
                        val idx = resourceGeofences.indexOfFirst { it.geoFenceId == geoFenceData.geoFenceId }
                        resourceGeofences.removeAt(idx)
                    }
                    resourceGeofences.add(geoFenceData)
                    append(ItemData.Field.GEOFENCES, resourceGeofences)
                }
            }
        }
    }

    private fun appendNotifications(notifications: List<NotificationData>) {
        if (notifications.isEmpty()) return

        if (resource == null) {
            resource = ResourceData(
                    id = resourceId,
                    field = ItemData.Field.NOTIFICATIONS,
                    value = notifications
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val resourceNotifications = resource?.notifications as? MutableList<NotificationData>
            if (resourceNotifications == null) {
                append(ItemData.Field.NOTIFICATIONS, notifications.toMutableList())
            } else {
                // Entries match on id, with the same remove-then-append order as geofences.
                notifications.forEach {
                    if (resourceNotifications.any { notification -> notification.id == it.id }) {
                        val idx = resourceNotifications.indexOfFirst { notification -> notification.id == it.id }
                        resourceNotifications.removeAt(idx)
                    }
                    resourceNotifications.add(it)
                    append(ItemData.Field.NOTIFICATIONS, resourceNotifications)
                }
            }
        }
    }

    /**
     * Same [id, body] handling as report templates, but the body is checked first and no
     * resourceId is set on the result.
     */
    fun parseNotificationTemplates(gson: Gson, ja: JsonArray): List<NotificationTemplate> {
        val models: MutableList<NotificationTemplate> = mutableListOf()

        val id: Int? = ja[0]?.asInt

        if (ja[1] != null && ja[1].isJsonObject) {
            val jsonObject = ja[1].asJsonObject
            val nt = gson.fromJson(jsonObject, NotificationTemplate::class.java)
            models.add(nt)
        }

        if (ja[1].isJsonNull || ja[1] == null) {
            if (id != null) {
                val nt = NotificationTemplate.createEmpty(id.toLong())
                models.add(nt)
            }
        }

        return models
    }

    /**
     * Same [id, body] handling; the deserialised or empty GeoFence gets the current resourceId
     * before conversion through toData.
     */
    fun parseAvlEvntGeofence(gson: Gson, ja: JsonArray): List<GeoFenceData> {
        val models: MutableList<GeoFence> = mutableListOf()

        val id: Int? = ja[0]?.asInt

        if (ja[1] != null && ja[1].isJsonObject) {
            val jsonObject = ja[1].asJsonObject
            val eg = gson.fromJson(jsonObject, GeoFence::class.java)
            eg.resourceId = resourceId
            models.add(eg)
        }

        if (ja[1].isJsonNull || ja[1] == null) {
            if (id != null) {
                val eg = GeoFence.createEmpty(id.toLong(), resourceId)
                models.add(eg)
            }
        }

        return models.toData()
    }
}
