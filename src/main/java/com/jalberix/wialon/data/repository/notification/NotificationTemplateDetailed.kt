/*
 * Maps a notification template that Gson reads from short JSON keys such as "n", "txt" and "trg".
 * Scalar fields are typed, while actions, trigger and schedules stay as raw Gson JSON trees.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Plain class rather than data class, so equality is by reference.
 */
class NotificationTemplateDetailed(
    @SerializedName("id") val id: Long,
    @SerializedName("n") var name: String,
    @SerializedName("txt") val text: String,
    @SerializedName("ta") var activationTime: Int,
    @SerializedName("td") var deactivationTime: Int,
    @SerializedName("ma") var maxAlarmCount: Int,
    @SerializedName("mmtd") var maxTimeBetween: Int,
    @SerializedName("cdt") var timeOfAlarm: Int,
    @SerializedName("mast") var minDurationAlertState: Int,
    @SerializedName("mpst") var minDurationPreviousState: Int,
    @SerializedName("cp") var periodOfControl: Int,
    @SerializedName("fl") var flags: Int,
    @SerializedName("tz") var timezone: Int,
    @SerializedName("la") var language: String,
    @SerializedName("un") var itemsIds: Array<Long>,
    @SerializedName("act") var actions: JsonArray,
    @SerializedName("trg") var controlType: JsonObject,
    @SerializedName("ac") var alarmCount: Int,
    @SerializedName("ctrl_sch") var maxAlarmCountInterval: JsonObject?,
    @SerializedName("sch") var timeLimitation: JsonObject?

) {
    /**
     * Not set by the constructor and has no SerializedName, so Gson uses the field name; it starts
     * at 0 and may be null.
     */
    var resourceId: Long? = 0
}
