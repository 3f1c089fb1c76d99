/*
 * Callback for address resolution. A resolved address replaces the description on the view, and a
 * failure is ignored.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class GeoFenceDetailsPresenterResolveAddressClosure(private val presenter: GeoFenceDetailsPresenter)
    : (Either<Failure, String>) -> Unit {

    override fun invoke(result: Either<Failure, String>) {
        // The empty first lambda means a failed lookup leaves the current description as it is and
        // tells the view nothing.
        result.either(
                {
                },
                { address ->
                    presenter.ifViewAttached(MvpBasePresenter.ViewAction<GeoFenceDetailsContract.ContractView> {
                        it.updateDescription(address)
                    })
                }
        )
    }
}
