/*
 * Handles the result of loading all units. On failure it hands off to
 * ReportsPresenterGetAllClosure1x1. On success it maps each unit to an ItemModel, sorts the list
 * and stores it in presenter.monitoringUnits. It then starts the group request, passing the same
 * unitId, groupId and isRestored to the next callback.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.sortedWithNaturalOrder
import com.jalberix.wialon.domain.entities.SimpleUnit

internal class ReportsPresenterGetAllClosure(
        val presenter: ReportsPresenter,
        val unitId: Long?,
        val groupId: Long?,
        val isRestored: Boolean
) : (Either<Failure, List<SimpleUnit>>) -> Unit {
    override fun invoke(either: Either<Failure, List<SimpleUnit>>) {
        either.either(ReportsPresenterGetAllClosure1x1(presenter)) { units ->
            presenter.monitoringUnits = units.map { ItemModel(it.id, it.name, it.iconUrl) }.sortedWithNaturalOrder()
            // The group request starts only after monitoringUnits is assigned, so that callback
            // sees the new unit list.
            presenter.getMonitoringGroups.execute(ReportsPresenterGetAllClosure1x2x2(presenter, unitId, groupId, isRestored))
        }
    }
}
