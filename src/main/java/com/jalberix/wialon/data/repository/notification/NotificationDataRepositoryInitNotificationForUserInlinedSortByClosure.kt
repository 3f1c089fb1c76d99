/*
 * Orders NotificationMessageData by ascending time. Any other element type makes the cast throw
 * ClassCastException.
 */
package com.jalberix.wialon.data.repository.notification

class NotificationDataRepositoryInitNotificationForUserInlinedSortByClosure<T> : Comparator<T> {
    override fun compare(firstNotification: T, secondNotification: T) =
        compareValues((firstNotification as NotificationMessageData).time, (secondNotification as NotificationMessageData).time)
}
