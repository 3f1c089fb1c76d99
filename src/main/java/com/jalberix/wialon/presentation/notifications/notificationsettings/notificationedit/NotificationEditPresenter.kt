package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.toDomain
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationEditPresenter @Inject constructor(
    private val deleteNotification: DeleteNotification,
    private val updateNotification: UpdateNotification,
    private val getGeoFences: GetGeoFences,
    private val navigator: AppNavigator
) : MvpBasePresenter<NotificationEditContract.ContractView>(), NotificationEditContract.Presenter {

    override fun delete(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) {
        deleteNotification.params(notificationsTemplatesItemModel.toDomain()).execute {
            it.either({ e("handle error") }
                , NotificationEditPresenterDeleteClosure1x2(this))
        }
    }

    override fun update(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) {
        updateNotification.params(notificationsTemplatesItemModel.toDomain()).execute {
            it.either({ e("handle error") }
                , NotificationEditPresenterUpdateClosure1x2(this))
        }
    }

    override fun loadGeofences() {
        getGeoFences.execute {
            // A failed load still reports an empty list, so the view gets onGeofencesLoaded on
            // both outcomes.
            it.either({ ifViewAttached { it.onGeofencesLoaded(emptyList()) } }
                , { ifViewAttached { it2 -> it2.onGeofencesLoaded(it) } })
        }
    }
}
