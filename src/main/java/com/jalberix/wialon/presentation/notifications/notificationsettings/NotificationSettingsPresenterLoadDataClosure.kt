/*
 * Routes a Failure-or-Boolean result to one of two closure objects, 1x1 for the Failure side and
 * 1x2 for the Boolean side, each given this instance to reach the presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

class NotificationSettingsPresenterLoadDataClosure(val presenter: NotificationSettingsPresenter) : (Either<Failure, Boolean>) -> Unit {

    override fun invoke(result: Either<Failure, Boolean>) {
        result.either(NotificationSettingsPresenterLoadDataClosure1x1(this), NotificationSettingsPresenterLoadDataClosure1x2(this))
    }
}
