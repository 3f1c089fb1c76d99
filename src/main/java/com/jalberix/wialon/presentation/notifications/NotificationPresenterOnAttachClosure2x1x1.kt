package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.failure.Failure

internal object NotificationPresenterOnAttachClosure2x1x1 : (Failure) -> Unit {
    override fun invoke(p1: Failure) {}
}
