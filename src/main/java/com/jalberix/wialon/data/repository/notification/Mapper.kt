/*
 * Converts notification templates and messages between the data and domain models. Templates carry
 * their JSON fields as strings in the domain and are reparsed with Gson on the way back. Messages
 * swap a unit id for a full Item and back again.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonParser
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.entities.NotificationType

fun Collection<NotificationData>.toDomain(userMeasure: Int, unitNames: Map<Long, String?> = emptyMap()): List<NotificationTemplate> =
    this.map { notificationData ->
        notificationData.toDomain(userMeasure, unitNames)
    }

/**
 * A null name or text becomes "". Each item id becomes an Item named from unitNames, or "" when
 * the id is missing or maps to null. A null controlParameters becomes the string "null" through
 * Kotlin's nullable toString.
 */
fun NotificationData.toDomain(userMeasure: Int, unitNames: Map<Long, String?> = emptyMap()) = NotificationTemplate(
    id = id,
    name = name ?: "",
    text = text ?: "",
    flags = this.flags,
    items = itemsIds.map { Item(it, unitNames[it] ?: "", "", false) },
    actions = this.actions.toString(),
    controlType = NotificationType.fromString(this.controlType),
    resourceId = this.resourceId,
    controlParameters = this.controlParameters.toString(),
    userMeasureSistem = userMeasure
)


fun NotificationMessageData.toDomain(unit: Item) = NotificationMessage(
    userId = this.userId,
    unit = unit,
    text = this.text,
    notificationName = this.notificationName,
    time = this.time,
    formattedTime = this.formattedTime,
    latitude = this.latitude,
    longitude = this.longitude,
    serverHash = this.serverHash

)

/**
 * Throws NullPointerException if unit is null.
 */
fun NotificationMessage.toData() = NotificationMessageData(
    userId = this.userId,
    unitId = this.unit!!.id,
    text = this.text,
    notificationName = this.notificationName,
    time = this.time,
    formattedTime = this.formattedTime,
    latitude = this.latitude,
    longitude = this.longitude,
    serverHash = this.serverHash
)

fun Collection<NotificationTemplate>.toData(resourceId: Long) = this.map { notificationTemplate ->
    notificationTemplate.toData(resourceId)

}

fun NotificationTemplate.toData(resourceId: Long) = NotificationData(
    id = this.id,
    name = this.name,
    text = this.text,
    flags = this.flags,
    itemsIds = this.items.map { item -> item.id },
    actions = JsonParser().parse(this.actions).asJsonArray,
    controlType = this.controlType?.type ?: "",
    resourceId = resourceId,
    controlParameters = if (this.controlParameters.isEmpty()||this.controlParameters=="null") null
    else JsonParser().parse(this.controlParameters).asJsonObject)
