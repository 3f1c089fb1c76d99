/*
 * Passes a loaded geofence list to the presenter's view and swaps a failure for an empty list, so
 * the view gets onGeofencesLoaded either way.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.geofences.Geofence

class NotificationSettingsPresenterLoadDataClosure1x2x3(private val parent: NotificationSettingsPresenterLoadDataClosure1x2) : (Either<Failure, List<Geofence>>) -> Unit {

    override fun invoke(result: Either<Failure, List<Geofence>>) {
        // The presenter is reached through the enclosing loadData closures
        val presenter = parent.parent.presenter
        // The failure is not shown as an error; the view just sees no geofences.
        result.either({
            // If no view is attached when the result arrives, nothing is delivered.
            presenter.ifViewAttached {
                it.onGeofencesLoaded(emptyList())
            }
        }, { geofences ->
            presenter.ifViewAttached {
                it.onGeofencesLoaded(geofences)
            }
        })
    }
}
