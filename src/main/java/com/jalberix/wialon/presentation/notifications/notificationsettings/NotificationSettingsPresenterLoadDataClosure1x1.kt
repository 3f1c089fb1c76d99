/*
 * Failure handler for the permission check started in loadData, which shows denied access on the
 * attached view.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class NotificationSettingsPresenterLoadDataClosure1x1(private val parent: NotificationSettingsPresenterLoadDataClosure) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        // It reaches the view through the presenter held by its parent closure, so nothing happens
        // when no view is attached.
        parent.presenter.ifViewAttached {
            it.accessDenied()
        }
    }

}
