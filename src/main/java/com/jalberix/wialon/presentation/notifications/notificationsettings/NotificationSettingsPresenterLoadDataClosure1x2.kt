package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached

// With the CRUD right known: the add button, then geofences (for hints) and the resource's measure system.
class NotificationSettingsPresenterLoadDataClosure1x2(val parent: NotificationSettingsPresenterLoadDataClosure) : (Boolean) -> Unit {

    override fun invoke(canCrud: Boolean) {
        val presenter = parent.presenter
        presenter.ifViewAttached(if (canCrud) NotificationSettingsPresenterLoadDataClosure1x2x1 else NotificationSettingsPresenterLoadDataClosure1x2x2)
        presenter.getGeoFences.execute(NotificationSettingsPresenterLoadDataClosure1x2x3(this))
        presenter.getCurrentResourceMeasure.execute(NotificationSettingsPresenterLoadDataClosure1x2x4(this))
    }
}
