/*
 * Shows the group result in the view. Groups are narrowed to the selected template's group
 * bindings when any of them match. The groups are then mapped to presentation items, deduplicated
 * and sorted with a separate comparator object.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ItemsPresenterLoadItemsClosure1x2x3x2(private val outer: ItemsPresenterLoadItemsClosure) : (List<Group>) -> Unit {
	override fun invoke(groups: List<Group>) {
		outer.presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<ItemsContract.ContractView> {
			override fun run(view: ItemsContract.ContractView) {

				var list = groups
				// If bindings exist but none match, groupList is empty and every group is shown
				// instead, unlike the unit callback.
				if (!outer.presenter.selectedTempl?.groupsBindings.isNullOrEmpty()) {
					val groupList = groups.filter {group ->
						outer.presenter.selectedTempl?.groupsBindings?.firstOrNull { binding ->
							binding == group.id
						} != null
					}
					if (groupList.isNotEmpty()) {
						list = groupList
					}



				}

				view.onItemsLoaded(
						list.map {
							ItemModel.create(
									it.toPresentation()
							)
						}
								.distinct()
								.sortedWith(ItemsPresenterLoadItemsClosure1x2x3x2x1x2))
			}
		})
	}
}
