/*
 * Builds one ResourceData for resId from an array of entries, each carrying its fields in a "d"
 * object. Every entry adds its "mu" value and "uacl" mask to maps keyed by its id, and its report
 * templates and geofences to shared lists. Notification templates come only from the entry whose
 * id equals resId. Once every entry has been read, the collected lists are converted to data form.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.remote.core.RemoteResponse
import com.jalberix.wialon.remote.geofence.GeoFence
import com.jalberix.wialon.remote.geofence.toData
import com.jalberix.wialon.remote.item.parseGeoFence
import com.jalberix.wialon.remote.item.parseNotificationTemplate
import com.jalberix.wialon.remote.item.parseReportTemplate
import com.jalberix.wialon.remote.item.toNotificationTemplatesDataList
import com.jalberix.wialon.remote.item.toReportTemplatesDataList
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

class ResourceParser(gson: Gson, val resId: Long) : ResponseParser<ResourceData>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<ResourceData> {
        val gson = Gson()
        val error: com.jalberix.wialon.remote.model.Error? = parseError(je)
        if (error != null) return RemoteResponse(error)

        val mapUnits: MutableMap<Long, Int>
        val mapUnitsAcl: MutableMap<Long, Long>
        val notificationsList: MutableList<NotificationTemplate>
        val reportsList: MutableList<ReportTemplateModel>
        val geoFenceList: MutableList<GeoFence>

        // This value is overwritten by each entry. An entry without "id" is stored under key 0, so
        // several such entries overwrite one another.
        var resource: Long = 0

        mapUnits = mutableMapOf()
        mapUnitsAcl = mutableMapOf()
        notificationsList = mutableListOf()
        reportsList = mutableListOf()
        geoFenceList = mutableListOf()

        je!!.asJsonArray!!.forEach {
            val jsonObject = it.asJsonObject
            // The !! throws for any entry lacking a "d" object.
            val details: JsonObject = jsonObject.check("d") {
                it.asJsonObject
            }!!

            details.apply {
                resource = this.check("id") {
                    it.asLong
                } ?: 0
                // A missing "mu" is stored as 0, just as a missing "uacl" is below.
                mapUnits[resource] = check("mu") {
                    it.asInt
                } ?: 0
                val accessMask: Long? = check("uacl") {
                    it.asLong
                }
                mapUnitsAcl[resource!!] = accessMask ?: 0

                parseReportTemplate(gson, details)?.apply { reportsList.addAll(this) }

                // "i" is read from the outer entry, not from "d", and may be null when absent.
                val reportResourceId: Long? = jsonObject.check("i") {
                    it.asLong
                }
                parseGeoFence(details, reportResourceId)?.apply { geoFenceList.addAll(this) }

                // For example, with resId 12 and entries with ids 12 and 40, only entry 12's
                // notification templates are kept, while report templates and geofences from both
                // are kept.
                if (resource == resId!!) {
                    val notifications = parseNotificationTemplate(gson, details)
                    notifications?.apply {
                        notificationsList.addAll(this)
                    }
                }
            }
        }

        // The id is always the constructor's resId, whatever ids the entries carried.
        return RemoteResponse(ResourceData(
            id = resId,
            measureUser = mapUnits,
            userAccessLevel = mapUnitsAcl,
            notifications = notificationsList.toNotificationTemplatesDataList().toMutableList(),
            reportsReportTemplates = reportsList.toReportTemplatesDataList().toMutableList(),
            geoFences = geoFenceList.toData().toMutableList()
        ))
    }
}
