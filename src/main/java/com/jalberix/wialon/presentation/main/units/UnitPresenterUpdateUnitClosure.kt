/*
 * Callback for a unit-load result. A failure only calls e with a fixed message and leaves the view
 * untouched. A success turns each unit and its possibly null state into a presentation item and
 * hands the list to the attached view.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class UnitPresenterUpdateUnitClosure(
    val presenter: UnitPresenter
) : Function1<Either<Failure, Map<AppUnit, com.jalberix.wialon.domain.entities.UnitState?>>, Unit> {
    override fun invoke(result: Either<Failure, Map<AppUnit, com.jalberix.wialon.domain.entities.UnitState?>>) {
        result.either(
            { e("Load units Failure") },
            { units ->
                presenter.ifViewAttached { contractView ->
                    contractView.onUnitsLoaded(
                        units.map {
                            // The list follows the map's iteration order, and a null state is
                            // passed to toPresentation unchanged.
                            it.key.toPresentation(it.value)
                        }
                    )
                }
            }
        )
    }
}
