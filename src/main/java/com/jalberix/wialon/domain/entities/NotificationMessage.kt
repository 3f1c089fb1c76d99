package com.jalberix.wialon.domain.entities

/**
 * Класс, описывающий одно сообщение о событии
 * */
data class NotificationMessage(
    /**
     * ID аккаунта
     * */
    val userId: Long,
    /**
     * Объект, с которым связано событие
     */
    val unit: Item? = null,
    /**
     * Наименование самого события
     */
    val text: String,
    /**
     * Наименование шаблона, по которому сработало событие
     */
    val notificationName: String,
    /**
     * Время в формате UTC
     */
    val time: Long,
    var formattedTime: String? = null,
    val latitude: Double?,
    val longitude: Double?,
    /**
     * Хэш сервера
     */
    val serverHash: Int,
    var isSelected: Boolean = false
)
