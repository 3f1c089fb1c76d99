package com.jalberix.wialon.domain.entities

/**
 * Most fields are var so a template can be edited in place; userMeasureSistem defaults to 1, SI
 * units.
 */
class NotificationTemplate(
    val id: Long,
    val name: String?,
    val text: String?,
    var flags: Int,
    var items: List<Item>,
    var actions: String,
    var controlType: NotificationType?,
    var resourceId: Long,// id учетной записи / minus id шаблона
    var controlParameters: String,// значение параметра, изменение которого порождает уведомление о событии
    /**
     * Информации о том, как производится отображение скорости
     *
     * 1 — СИ, 0 — имперская на основе миль.
     */
    var userMeasureSistem: Int = 1
)
