package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal class NotificationPresenterGetAllNotificationNamesClosure(private val presenter: NotificationPresenter) : (Either<Failure, List<String>>) -> Unit {
    override fun invoke(p1: Either<Failure, List<String>>) {
        p1.either({ e("handle error") }, { listOfNames ->
            presenter.notificationNames = listOfNames
            presenter.getServerTimeWithTimezone()
        })
    }
}
