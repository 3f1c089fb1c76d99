/*
 * Holds a notification template at the data layer, with actions and control parameters kept as raw
 * Gson JSON and units kept as ids. The mappers here read only id, name, text, flags, itemsIds,
 * actions, controlType, resourceId and controlParameters.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class NotificationData(
    val id: Long,
    var name: String?,
    val text: String?,
    var activationTime: Int? = 0,
    var deactivationTime: Int? = 0,
    var maxAlarmCount: Int? = 0,
    var maxTimeBetween: Int? = 0,
    var timeOfAlarm: Int? = 0,
    var minDurationAlertState: Int? = 0,
    var minDurationPreviousState: Int? = 0,
    var periodOfControl: Int? = 0,
    var flags: Int = 0,
    var timezone: Int = 0,
    var language: String? = null,
    var itemsIds: List<Long>,
    var actions: JsonArray,
    var controlType: String,
    var resourceId: Long,
    var alarmCount: Int = 0,
    var controlParameters: JsonObject? = null,
    var maxAlarmCountInterval: JsonObject? = null,
    var timeLimitation: JsonObject? = null)
