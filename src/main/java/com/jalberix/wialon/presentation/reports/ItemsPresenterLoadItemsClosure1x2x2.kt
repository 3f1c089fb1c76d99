/*
 * Handles the unit search result. A failure is reported to the attached view. On success, groups
 * are fetched too, and the units are collected from the selected template's direct unit bindings
 * plus the units of its bound groups, or all units when neither is set. The view then gets
 * deduplicated items sorted by name.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ItemsPresenterLoadItemsClosure1x2x2(private val outer: ItemsPresenterLoadItemsClosure) :
	(Either<Failure, List<SimpleUnit>>) -> Unit {
	override fun invoke(either: Either<Failure, List<SimpleUnit>>) {
		either.either({ _ ->
			outer.presenter.ifViewAttached { it.onFailure() }
		}, { units ->
			outer.presenter.getMonitoringGroups.execute { groupsEither ->
				groupsEither.either({ _ ->
					outer.presenter.ifViewAttached { it.onFailure() }
				}, { groups ->
					outer.presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<ItemsContract.ContractView> {
						override fun run(view: ItemsContract.ContractView) {

							val list = ArrayList<SimpleUnit>()
							// Keeps the units whose id is in the template's unit bindings, in
							// search-result order. Bound ids with no matching unit are dropped.
							if (!outer.presenter.selectedTempl?.unitBindings.isNullOrEmpty()) {
								val unitList = ArrayList<SimpleUnit>()

								for (unit in units) {
									val id = unit.id
									val unitBindings = outer.presenter.selectedTempl?.unitBindings?.firstOrNull {
										it == unit.id
									}


									if (unitBindings != null && id == unitBindings) {
										unitList.add(unit)
									}

								}
								if (unitList.isNotEmpty()) {
									list.addAll(unitList)
								}
							}

							if (!outer.presenter.selectedTempl?.unitsByGroupBindings.isNullOrEmpty()) {
								val groupUnitsList = ArrayList<SimpleUnit>()

								// For each bound group id, finds that group in the results and
								// adds each listed unit that also exists among the units. A unit
								// in several bound groups, or also bound directly, can be added
								// more than once before the distinct call below.
								outer.presenter.selectedTempl?.unitsByGroupBindings?.forEach {
									groups.firstOrNull { group ->
										group.id == it
									}
										?.unitIds
										?.forEach { unitId ->
											val unit = units.firstOrNull { unit ->
												unit.id == unitId
											}
											if (unit != null)
												groupUnitsList.add(unit)

										}
								}
								if (groupUnitsList.isNotEmpty()) {
									list.addAll(groupUnitsList)
								}
							}


							// All units are listed only when both binding lists are null or empty.
							// If bindings exist but match nothing, the list stays empty.
							if (outer.presenter.selectedTempl?.unitBindings.isNullOrEmpty() &&
									outer.presenter.selectedTempl?.unitsByGroupBindings.isNullOrEmpty()
							) {
								list.addAll(units)
							}

							// Items are mapped, passed through distinct, which compares with
							// ItemModel equality, and ordered by name with NaturalOrderComparator.
							view.onItemsLoaded(
									list.map {
										ItemModel(
												it.id,
												it.name,
												it.iconUrl
										)
									}
											.distinct()
											.sortedWith(Comparator { model, model1 ->
												NaturalOrderComparator().compare(
														model.name,
														model1.name
												)
											})
							)
						}
					}
					)
				})
			}
		})
	}
}
