/*
 * Callback for a geofence update that reports the outcome to the view, passing on the
 * isFromNotification flag given at construction. A failure calls onFailure. A success first
 * converts the domain Geofence with toPresentation, then calls geoFenceUpdated. The closure holds
 * no state beyond the presenter and that flag.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.geofences.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class GeoFenceDetailsPresenterUpdateGeoFenceClosure2(private val presenter: GeoFenceDetailsPresenter,
                                                              private val isFromNotification: Boolean)
    : (Either<Failure, Geofence>) -> Unit {

    override fun invoke(result: Either<Failure, Geofence>) {
        result.either(
                {
                    // The failure value is never read, so the view learns only that the update
                    // failed and whether the update came from a notification.
                    presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<GeoFenceDetailsContract.ContractView> {
                        override fun run(view: GeoFenceDetailsContract.ContractView) {
                            view.onFailure(isFromNotification)
                        }

                    })
                },
                { geoFence ->
                    presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<GeoFenceDetailsContract.ContractView> {
                        override fun run(view: GeoFenceDetailsContract.ContractView) {
                            // The view receives the presentation model made by toPresentation
                            // rather than the domain Geofence.
                            view.geoFenceUpdated(geoFence.toPresentation(), isFromNotification)
                        }
                    })
                }
        )
    }
}
