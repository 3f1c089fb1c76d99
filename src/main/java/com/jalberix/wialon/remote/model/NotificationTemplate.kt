/*
 * Gson-mapped notification template holding timing and count settings, flags, timezone, target
 * item ids, and actions and control parameters kept as raw JsonArray and JsonObject, so their
 * inner shape is not fixed here. The secondary constructor assigns every mapped field, and
 * createEmpty supplies neutral values around a chosen id. resourceId sits outside the constructor
 * and is assigned afterwards.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class NotificationTemplate {

    /**
     * id, name and text are read-only and have no initializer, so the constructor must assign
     * them.
     */
    @SerializedName("id")
    val id: Long

    @SerializedName("n")
    val name: String?

    @SerializedName("txt")
    val text: String?

    @SerializedName("ta")
    var activationTime: Int? = null

    @SerializedName("td")
    var deactivationTime: Int? = null

    @SerializedName("ma")
    var maxAlarmCount: Int? = null

    @SerializedName("mmtd")
    var maxTimeBetween: Int? = null

    @SerializedName("cdt")
    var timeOfAlarm: Int? = null

    @SerializedName("mast")
    var minDurationAlertState: Int? = null

    @SerializedName("mpst")
    var minDurationPreviousState: Int? = null

    @SerializedName("cp")
    var periodOfControl: Int? = null

    @SerializedName("fl")
    var flags: Int = 0

    @SerializedName("tz")
    var timezone: Int = 0

    @SerializedName("la")
    var language: String? = null

    @SerializedName("un")
    var itemsIds: Array<Long>

    @SerializedName("act")
    var actions: JsonArray

    @SerializedName("trg")
    var controlType: String

    @SerializedName("ac")
    var alarmCount: Int = 0

    @SerializedName("trg_p")
    var controlParameters: JsonObject? = null

    /**
     * Unlike the other fields, this one has no SerializedName key and no constructor parameter; it
     * starts at 0 and can be reassigned by callers after construction.
     */
    var resourceId: Long? = 0

    constructor(id: Long, name: String?, text: String?, activationTime: Int?, deactivationTime: Int?, maxAlarmCount: Int?, maxTimeBetween: Int?, timeOfAlarm: Int?, minDurationAlertState: Int?, minDurationPreviousState: Int?, periodOfControl: Int?, flags: Int, timezone: Int, language: String?, itemsIds: Array<Long>, actions: JsonArray, controlType: String, alarmCount: Int, controlParameters: JsonObject?) {
        this.id = id
        this.name = name
        this.text = text
        this.activationTime = activationTime
        this.deactivationTime = deactivationTime
        this.maxAlarmCount = maxAlarmCount
        this.maxTimeBetween = maxTimeBetween
        this.timeOfAlarm = timeOfAlarm
        this.minDurationAlertState = minDurationAlertState
        this.minDurationPreviousState = minDurationPreviousState
        this.periodOfControl = periodOfControl
        this.flags = flags
        this.timezone = timezone
        this.language = language
        this.itemsIds = itemsIds
        this.actions = actions
        this.controlType = controlType
        this.alarmCount = alarmCount
        this.controlParameters = controlParameters
    }

    companion object {

        /**
         * Builds a placeholder around the given id: strings are empty, every Int is 0, and
         * itemsIds, actions and controlParameters are empty containers, so even the nullable
         * fields come back non-null. For example, createEmpty(5).actions.size() is 0.
         */
        fun createEmpty(id: Long): NotificationTemplate {
            return NotificationTemplate(id, "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", arrayOf(), JsonArray(), "", 0, JsonObject())
        }
    }
}
