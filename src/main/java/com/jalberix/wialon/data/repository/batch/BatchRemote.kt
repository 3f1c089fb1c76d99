/*
 * Contract for the batch server calls the data layer makes, each taking the session id sid. The
 * two monitoring updates and unitInfoInitialization return fetched items grouped by ItemType,
 * which BatchDataRepository stores after casting units and groups to their data types.
 */
package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.DataToUpdatePostLogin
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType

import java.util.HashMap

interface BatchRemote {

    /**
     * Runs post login data updating.
     */
    fun doPostLoginInitialization(userId: Long, resourceId: Long, mapZones: HashMap<Long, List<Long>>,
                                  zonesFlags: Int, timeZoneOffset: Int, deviceDensity: Int, sid: String): DataToUpdatePostLogin

    fun updateUserProperties(itemId: Long, properties: Map<String, String>, sid: String)

    /**
     * Returns nothing; unlike the post-login call, it yields no data for the caller to apply.
     */
    fun updateGeofencesLayers(
        resourceId: Long,
        mapZones: HashMap<Long, List<Long>>,
        zonesFlags: Int,
        sid: String,
    )

    fun getReportTemplatesWithBindings(
        templates: List<ReportTemplateData>,
        sid: String
    ): List<ReportTemplateData>

    fun unitInfoInitialization(addUnit: Long, removeUnit: Long?, sid: String) : Map<ItemType, List<Any>>

    fun updateMonitoringGroups(itemId: Long, addUnits: List<Long>, removeUnits: List<Long>,
                               addGroups: List<Long>, removeGroups: List<Long>, monitoringGroups: Map<Long, List<Long>>,
                               isHosting: Boolean, sid: String): Map<ItemType, List<Any>>

    /**
     * Unlike updateMonitoringGroups, takes no group lists, only unit ids.
     */
    fun updateMonitoringUnits(itemId: Long, addUnits: List<Long>,
                                       removeUnits: List<Long>, monitoringUnits: List<Long>,
                               isHosting: Boolean, sid: String): Map<ItemType, List<Any>>

}
