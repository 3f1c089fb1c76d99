package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.entities.NotificationMessage

internal class NotificationPresenterMarkNotificationsAsRemovedClosure1x1(private val pair: Pair<Long, Long>) : (NotificationMessage) -> Boolean {
    override fun invoke(p1: NotificationMessage): Boolean = p1.time == pair.first && p1.unit!!.id == pair.second
}
