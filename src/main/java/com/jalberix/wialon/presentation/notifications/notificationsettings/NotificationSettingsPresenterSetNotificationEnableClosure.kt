/*
 * Handles the result of turning notifications on or off: a success sets the view's template toggle
 * to the returned Boolean.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

class NotificationSettingsPresenterSetNotificationEnableClosure(private val presenter: NotificationSettingsPresenter) :
    (Either<Failure, Boolean>) -> Unit {

    override fun invoke(result: Either<Failure, Boolean>) {
        result.either({
            // On failure only e is called with a fixed message, and the view is not updated.
            e("handle error")
        }, { isEnabled ->
            presenter.ifViewAttached {
                it.setNotificationTemplatesEnabled(isEnabled)
            }
        })
    }
}
