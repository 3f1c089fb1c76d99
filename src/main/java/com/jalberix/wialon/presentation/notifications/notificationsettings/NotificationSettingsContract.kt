/*
 * Defines the MVP contract for the notification-settings screen. The presenter takes load, toggle,
 * edit, push-check and create requests. The view gets back template lists, geofences, a measure
 * value, a creation notice and the result of an access check.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class NotificationSettingsContract {

    interface ContractView : BaseMvpView {
        fun setNotificationTemplates(notificationTemplateModel: List<NotificationsTemplatesItemModel>)

        fun setNotificationTemplatesEnabled(isEnabled: Boolean)
        fun onGeofencesLoaded(geofences: List<Geofence>)
        fun onMeasureLoaded(measure: Int)
        fun notificationCreated()
        fun onRestored()
        /**
         * accessDenied and hasAccess are the two outcomes of the access check. The controller
         * hides or shows its add button and the per-row switches to match.
         */
        fun accessDenied()
        fun hasAccess()


    }

    interface Presenter : MvpPresenter<ContractView> {
        fun setNotificationEnable(template: NotificationsTemplatesItemModel, checked: Boolean)
        fun showEditScreen(template: NotificationsTemplatesItemModel)
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)

        fun createNewTemplate(notificationsTemplatesItemModel:NotificationsTemplatesItemModel)
        fun getNotificationsTemplates()
        fun loadData()

    }
}
