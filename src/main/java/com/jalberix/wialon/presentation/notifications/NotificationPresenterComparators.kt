/*
 * Three comparators with identical logic. Each orders strings naturally through
 * NaturalOrderComparator; they differ only in name.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.NaturalOrderComparator

// Notification names (chips) in natural order.
internal object NotificationPresenterCheckChipsAfterNotificationRemoveClosure1x2x1x1x1 : Comparator<String> {
    /**
     * A new NaturalOrderComparator is built for every comparison, in all three objects.
     */
    override fun compare(a: String, b: String) = NaturalOrderComparator().compare(a, b)
}

internal object NotificationPresenterHandleNotificationNamesClosure1x1x1 : Comparator<String> {
    override fun compare(a: String, b: String) = NaturalOrderComparator().compare(a, b)
}

internal object NotificationPresenterUpdateNameListIfNeededClosure2 : Comparator<String> {
    override fun compare(a: String, b: String) = NaturalOrderComparator().compare(a, b)
}
