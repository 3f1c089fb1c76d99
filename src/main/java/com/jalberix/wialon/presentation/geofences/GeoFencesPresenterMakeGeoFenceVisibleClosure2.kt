/*
 * Reacts to the outcome of changing a geofence's visibility. A failure reports
 * onFailureChangeVisibility to the attached view. A success shows the item on the map only when
 * showOnMap is true.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterMakeGeoFenceVisibleClosure2(
        private val presenter: GeoFencesPresenter,
        private val showOnMap: Boolean,
        private val item: GeoFenceWithVisibleState
) : (Either<Failure, Unit>) -> Unit {

    override fun invoke(it: Either<Failure, Unit>) {
        it.either({
            presenter.ifViewAttached {
                it.onFailureChangeVisibility()
            }
        }, {
                // When showOnMap is false, a success leaves the view untouched.
                if (showOnMap){
                    presenter.ifViewAttached {
                        it.showOnMap(item)
                    }
                }
        })
    }
}
