package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal class NotificationPresenterGetBadgesClosure(private val presenter: NotificationPresenter) : (Either<Failure, List<String>>) -> Unit {
    override fun invoke(p1: Either<Failure, List<String>>) {
        p1.either({ e("handle error") }, { names ->
            if (presenter.notificationNames!!.size > 1 && !names.isEmpty()) {
                presenter.unreadNotificationNames = mutableListOf("")
                presenter.unreadNotificationNames!!.addAll(names)
            } else {
                presenter.unreadNotificationNames = names.toMutableList()
            }
            presenter.updateBadges(presenter.unreadNotificationNames)
        })
    }
}
