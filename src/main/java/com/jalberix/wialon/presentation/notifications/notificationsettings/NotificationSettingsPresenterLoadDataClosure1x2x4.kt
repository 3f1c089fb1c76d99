/*
 * Passes a measure value to the presenter's view: a failure sends the fixed value 1, while a
 * successful Int goes to closure 1x2x4x2.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

class NotificationSettingsPresenterLoadDataClosure1x2x4(val parent: NotificationSettingsPresenterLoadDataClosure1x2) : (Either<Failure, Int>) -> Unit {

    override fun invoke(result: Either<Failure, Int>) {
        result.either({
            parent.parent.presenter.ifViewAttached {
                it.onMeasureLoaded(1)
            }
        }, NotificationSettingsPresenterLoadDataClosure1x2x4x2(this))
    }
}
