/*
 * Defines the MVP contract for creating a geofence notification. The presenter takes one template
 * model to create, and the view gets either a created or a not-created callback.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class GeoFenceNotificationContract {

    interface Presenter : MvpPresenter<ContractView> {

        fun createGeoFenceNotification(notificationsTemplatesItemModel: NotificationsTemplatesItemModel)

    }

    interface ContractView : MvpView {

        fun notificationCreated()

        fun notificationNotCreated()
    }
}
