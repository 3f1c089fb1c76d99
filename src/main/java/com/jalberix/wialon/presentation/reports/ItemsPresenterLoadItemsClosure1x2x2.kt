package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ItemsPresenterLoadItemsClosure1x2x2(private val outer: LoadUnitsHandler) :
	(Either<Failure, List<SimpleUnit>>) -> Unit {
	override fun invoke(either: Either<Failure, List<SimpleUnit>>) {
		either.either({ _ ->
			outer.outer.outer.ifViewAttached { it.onFailure() }
		}, { units ->
			outer.outer.outer.getMonitoringGroups.execute { groupsEither ->
				groupsEither.either({

				}, { groups ->
					outer.outer.outer.ifViewAttached(object : MvpBasePresenter.ViewAction<ItemsContract.ContractView> {
						override fun run(view: ItemsContract.ContractView) {

							val list = ArrayList<SimpleUnit>()
							if (!outer.outer.outer.selectedTempl?.unitBindings.isNullOrEmpty()) {
								val unitList = ArrayList<SimpleUnit>()

								for (unit in units) {
									val id = unit.id
									val unitBindings = outer.outer.outer.selectedTempl?.unitBindings?.firstOrNull {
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

							if (!outer.outer.outer.selectedTempl?.unitsByGroupBindings.isNullOrEmpty()) {
								val groupUnitsList = ArrayList<SimpleUnit>()

								outer.outer.outer.selectedTempl?.unitsByGroupBindings?.forEach {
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


							if (outer.outer.outer.selectedTempl?.unitBindings.isNullOrEmpty() &&
									outer.outer.outer.selectedTempl?.unitsByGroupBindings.isNullOrEmpty()
							) {
								list.addAll(units)
							}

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
