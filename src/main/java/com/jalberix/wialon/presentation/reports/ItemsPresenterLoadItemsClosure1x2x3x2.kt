package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ItemsPresenterLoadItemsClosure1x2x3x2(private val outer: LoadGroupsHandler) : (List<Group>) -> Unit {
	override fun invoke(groups: List<Group>) {
		outer.outer.outer.outer.ifViewAttached(object : MvpBasePresenter.ViewAction<ItemsContract.ContractView> {
			override fun run(view: ItemsContract.ContractView) {

				var list = groups
				if (!outer.outer.outer.outer.selectedTempl?.groupsBindings.isNullOrEmpty()) {
					val groupList = groups.filter {group ->
						outer.outer.outer.outer.selectedTempl?.groupsBindings?.firstOrNull { binding ->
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
