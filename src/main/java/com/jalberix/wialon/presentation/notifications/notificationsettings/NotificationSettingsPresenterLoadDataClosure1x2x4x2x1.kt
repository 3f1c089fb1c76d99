/*
 * View action holding an Int taken at construction and passing it to onMeasureLoaded whenever
 * Mosby runs it on a view.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class NotificationSettingsPresenterLoadDataClosure1x2x4x2x1(private val measure: Int) :
    MvpBasePresenter.ViewAction<NotificationSettingsContract.ContractView> {

    override fun run(view: NotificationSettingsContract.ContractView) {
        view.onMeasureLoaded(measure)
    }
}
