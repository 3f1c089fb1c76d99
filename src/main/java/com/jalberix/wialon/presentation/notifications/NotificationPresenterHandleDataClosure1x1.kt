package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object NotificationPresenterHandleDataClosure1x1 : (Either<Failure, Any>) -> Unit {
    override fun invoke(p1: Either<Failure, Any>) {}
}
