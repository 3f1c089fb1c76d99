/*
 * Loads one unit and its state from the item repository and marks the unit when a cached report
 * template applies to it. Templates come only from the reports repository's cache, and no new
 * template request is made. The unit is changed in place and returned paired with its state, which
 * may be null.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetUnitWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Pair<AppUnit, UnitState?>>() {

    private var unitId: Long? = null

    fun params(unitId: Long): GetUnitWithState {
        this.unitId = unitId
        return this
    }

    override suspend fun run(): Either<Failure, Pair<AppUnit, UnitState?>> {
        val unitState = itemRepository.getUnitState(unitId!!)
        val unit = itemRepository.getUnit(unitId!!)
        val templates: List<Template>? = reportsRepository.getCachedTemplates()
        // A unit template without bindings applies to every unit
        val templateForAllUnits =
            templates?.firstOrNull {
                it.isUnit && it.bindings?.unitBindings.isNullOrEmpty()
            }
        val hasTemplatesForAllUnitsFlag = templateForAllUnits != null
        // Unlike the all-units check above, this matches any template whose unit bindings contain
        // the unit's id, whether or not isUnit is set.
        val hasTemplateForUnitFlag = templates?.firstOrNull {
            it.bindings?.unitBindings?.contains(unit.id) == true
        } != null


        // This only ever sets the flag to true and never clears it; for example, a single template
        // with isUnit true and null bindings marks every unit.
        if (!templates.isNullOrEmpty() && (hasTemplateForUnitFlag || hasTemplatesForAllUnitsFlag)) {
            unit.hasReportTemplates = true
        }
        return right(Pair(unit, unitState))
    }
}
