package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.ServerTime
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class NotificationPresenterGetServerTimeWithTimezoneClosure(private val presenter: NotificationPresenter) : (Either<Failure, ServerTime?>) -> Unit {
    override fun invoke(p1: Either<Failure, ServerTime?>) {
        p1.either({ }, { time ->
            presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<NotificationContract.ContractView> {
                override fun run(view: NotificationContract.ContractView) {
                    view.setServerTime(time!!)
                    presenter.getUnreadNotificationNames()
                }
            })
        })
    }
}
