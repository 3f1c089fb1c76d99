package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.presentation.mapper.toDomain
import com.jalberix.wialon.presentation.mapper.toModel

fun NotificationsTemplatesItemModel.toDomain(): NotificationTemplate = NotificationTemplate(
    id = id,
    name = name,
    text = text,
    flags = flags,
    items = items.toDomain(),
    actions = actions,
    controlType = controlType,
    resourceId = resourceId,
    controlParameters = controlParameters
)

fun Collection<NotificationsTemplatesItemModel>.toDomain() = this.map { it.toDomain() }

/**
 * A null name or text is replaced by the literal "Error".
 */
fun NotificationTemplate.toModel() = NotificationsTemplatesItemModel(
    id = this.id,
    name = this.name ?: "Error",
    text = this.text ?: "Error",
    flags = this.flags,
    items = this.items.toModel(),
    actions = this.actions,
    controlType = this.controlType,
    controlParameters = this.controlParameters,
    userMeasureSystem = this.userMeasureSistem,
    resourceId = this.resourceId
)

fun Collection<NotificationTemplate>.toNotificationTemplateModel() = this.map { it.toModel() }
