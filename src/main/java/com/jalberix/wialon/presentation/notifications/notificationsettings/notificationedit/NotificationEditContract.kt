/*
 * Sets out how the notification edit screen and its presenter talk to each other. The presenter
 * takes the edited template model and either updates or deletes it, and it also loads geofences.
 * The view receives a callback when each of these finishes.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

object NotificationEditContract {

    interface ContractView : BaseMvpView {
        fun onRestored()
        fun notificationUpdated()
        fun notificationDeleted()
        fun onGeofencesLoaded(geofences: List<Geofence>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun update(notificationsTemplatesItemModel: NotificationsTemplatesItemModel)
        fun delete(notificationsTemplatesItemModel: NotificationsTemplatesItemModel)
        fun loadGeofences()
    }

}
