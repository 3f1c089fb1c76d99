/*
 * Hands the result of a zones request to Either.either along with two handlers:
 * DashboardPresenterGetZonesClosure1x1 and a DashboardPresenterGetZonesClosure1x2 built from this
 * instance.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.Geofence

class DashboardPresenterGetZonesClosure(val presenter: DashboardPresenter,
                                        val geFencesWithUnits: MutableList<Pair<Geofence, MutableList<Pair<AppUnit, UnitState>>>>):
    Function1<Either<Failure,
            Map<Geofence, List<Pair<AppUnit, UnitState>>>>, Unit> {

    override operator fun invoke(it: Either<Failure, Map<Geofence, List<Pair<AppUnit, UnitState>>>>) {
        // Passing this lets the second handler reach presenter and the mutable geFencesWithUnits
        // list held here.
        it.either(DashboardPresenterGetZonesClosure1x1, DashboardPresenterGetZonesClosure1x2(this))
    }
}
