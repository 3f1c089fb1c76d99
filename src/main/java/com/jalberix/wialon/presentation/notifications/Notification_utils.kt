/*
 * Maps a NotificationType to localized display strings taken from Android string resources.
 * getTextForNotificationType picks a description, and getNameForType picks a short name. SPEED and
 * SPEED_GIS share the same strings. Both functions accept the same four cases.
 */
package com.jalberix.wialon.presentation.notifications

import android.content.Context

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType

/**
 * Any type other than SOS, GEOFENCES, SPEED, SPEED_GIS or PARAMETER_IN_MESSAGE throws
 * IllegalArgumentException, so callers must pass only these.
 */
fun getTextForNotificationType(context: Context, currentType: NotificationType): String = when (currentType) {
    NotificationType.SOS -> context.getString(R.string.notification_alarm_text)
    NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_text)
    NotificationType.SPEED, NotificationType.SPEED_GIS -> context.getString(R.string.notification_speed_text)
    NotificationType.PARAMETER_IN_MESSAGE -> context.getString(R.string.notification_param_in_msg_text)
    else -> throw IllegalArgumentException("Type ${currentType.type} not supported")
}

/**
 * Accepts the same types as getTextForNotificationType and throws the same way for the rest, with
 * the type's type value in the message.
 */
fun getNameForType(context: Context, type: NotificationType): String = when (type) {
    NotificationType.SOS -> context.getString(R.string.notification_alarm_name)
    NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_name)
    NotificationType.SPEED, NotificationType.SPEED_GIS -> context.getString(R.string.notification_speed_name)
    NotificationType.PARAMETER_IN_MESSAGE -> context.getString(R.string.notification_param_in_msg_name)
    else -> throw IllegalArgumentException("Type ${type.type} not supported")
}
