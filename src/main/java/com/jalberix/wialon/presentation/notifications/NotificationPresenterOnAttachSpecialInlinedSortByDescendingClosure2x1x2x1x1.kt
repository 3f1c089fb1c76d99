package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.entities.NotificationMessage

// Orders notification messages by time, newest first.
class NotificationPresenterOnAttachSpecialInlinedSortByDescendingClosure2x1x2x1x1<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as NotificationMessage).time, (o1 as NotificationMessage).time)
}
