/*
 * Loads units or groups through one of two injected search interactors, maps the result into
 * ItemModel entries sorted by name and passes them to the attached view, or calls onFailure when
 * the result is an error.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class SelectUnitsPresenter @Inject constructor(
        private val getMonitoringUnits: SearchUnits,
        private val getMonitoringGroups: SearchGroups
) : MvpBasePresenter<SelectUnitsContract.ContractView>(), SelectUnitsContract.Presenter {

    /**
     * isUnits picks the interactor; both branches deliver their outcome through ifViewAttached, so
     * an outcome that arrives while no view is attached is dropped.
     */
    override fun loadItems(isUnits: Boolean) {
        if (isUnits) {
            getMonitoringUnits.execute { result ->
                result.either(
                        { ifViewAttached { it.onFailure() } },
                        { units ->
                            ifViewAttached {
                                // String.compareTo is case-sensitive, so for example "Zeta" sorts
                                // before "alpha"; the groups below are sorted the same way.
                                it.onItemsLoaded(units
                                        .map { ItemModel(it.id, it.name, it.iconUrl, false) }
                                        .sortedWith(Comparator<ItemModel> { first, second -> first.name.compareTo(second.name) })) }
                        })
            }
        } else {
            getMonitoringGroups.execute { result ->
                result.either(
                        { ifViewAttached { it.onFailure() } },
                        { groups ->
                            ifViewAttached {
                                it.onItemsLoaded(groups
                                        .map { ItemModel(it.toPresentation()) }
                                        .sortedWith(Comparator<ItemModel> { first, second -> first.name.compareTo(second.name) })) }
                        })
            }
        }
    }
}
