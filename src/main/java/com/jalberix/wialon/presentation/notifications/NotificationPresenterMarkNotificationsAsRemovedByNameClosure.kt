package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class NotificationPresenterMarkNotificationsAsRemovedByNameClosure(private val notificationName: String) : (NotificationMessage) -> Boolean {
    override fun invoke(p1: NotificationMessage): Boolean = p1.notificationName == notificationName
}
