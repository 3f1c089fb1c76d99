/*
 * Presenter for the notification map screen. Its only action takes the position and zoom of a long
 * press on the map and hands them to intentNavigator.showNavigatorOrStreetView. Its dependencies
 * arrive through constructor injection.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class NotificationDetailsMapPresenter @Inject
constructor(private val subscriber: EventSubscriber, private val navigator: AppNavigator, private val intentNavigator: IntentNavigator) : MvpBasePresenter<NotificationDetailsMapContract.ContractView>(), NotificationDetailsMapContract.Presenter {

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        intentNavigator.showNavigatorOrStreetView(lat, lon, zoom)

    }

}
