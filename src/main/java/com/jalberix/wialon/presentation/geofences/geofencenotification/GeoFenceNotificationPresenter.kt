/*
 * Presenter that turns a template model into a domain notification and runs the CreateNotification
 * interactor with it. The failure branch calls notificationNotCreated on the view only while one
 * is attached. The success branch is handled by the view action built with this presenter.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.notifications.toDomain
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class GeoFenceNotificationPresenter @Inject constructor(
        private val navigator: AppNavigator,
        private val createGeoFenceNotification: CreateNotification)
    : MvpBasePresenter<GeoFenceNotificationContract.ContractView>(), GeoFenceNotificationContract.Presenter {

    override fun createGeoFenceNotification(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) {
        // The result is split with either: its first function handles failure, and its second
        // handles success.
        createGeoFenceNotification.params(notificationsTemplatesItemModel.toDomain()).execute { result ->
            result.either( {ifViewAttached {
                it.notificationNotCreated()
            } }, GeoFenceNotificationPresenterCreateGeoFenceNotificationClosure1x2(this))
        }
    }
}
