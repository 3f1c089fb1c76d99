package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object NotificationPresenterMarkNotificationsAsRemovedClosure2 : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(p1: Either<Failure, Boolean>) {}
}
