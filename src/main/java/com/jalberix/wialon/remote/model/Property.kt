/*
 * Gathers user properties parsed by Gson. Every field is a nullable var that starts as null, so a
 * key missing from the JSON leaves its field null. Keys that are present fill the field named by
 * its @SerializedName, or by the property name where no annotation is given.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName
import com.jalberix.wialon.data.model.UserMessageModel

class Property {

    @SerializedName("us_addr_fmt")
    var addressFormat: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("m_gia")
    var geofenceInsteadAddress: Int? = null

    @SerializedName("m_ge")
    var geofences: Int? = null

    @SerializedName("mu_gprs_durr")
    var gprsDuration: Long? = null

    @SerializedName("m_gu")
    var groupUnits: Int? = null

    var hostingMonitoringGroupIds: Map<Long, List<Long>>? = null
    var hostingMonitoringUnitIds: List<Long>? = null
    var hostingMonitoringUnitsCreatedIds: List<Long>? = null

    @SerializedName("img_rot")
    var imageRotation: Int? = null

    @SerializedName("m_ml")
    var mapLayer: Int? = null

    @SerializedName("znsvlist")
    var mapZones: String? = null

    @SerializedName("zlst")
    var mapZonesOld: String? = null

    /**
     * Also matched by property name, with the same shapes as the hosting fields above.
     */
    var mobileMonitoringGroupIds: Map<Long, List<Long>>? = null
    var mobileMonitoringUnitIds: List<Long>? = null

    @SerializedName("m_mm")
    var monitoringMode: Int? = null

    @SerializedName("mu_move_durr")
    var moveDuration: Long? = null

    @SerializedName("m_rt")
    var ringtoneId: Int? = null

    @SerializedName("muf")
    var showDirection: Int? = null

    @SerializedName("tz")
    var timeZone: Int? = null

    @SerializedName("m_mt")
    var trafficLayer: Int? = null

    @SerializedName("m_ui")
    var unitIcons: Int? = null

    @SerializedName("m_un")
    var unitNames: Int? = null

    /**
     * Decoded from a JSON array of nested UserMessageModel objects.
     */
    @SerializedName("usnfu")
    var userMessages: List<UserMessageModel>? = null

    @SerializedName("zlg")
    var zlg: String? = null

    @SerializedName("znsn")
    var znsn: String? = null
}
