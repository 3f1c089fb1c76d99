/*
 * A view action for a successful unit load: it maps the units to visibility items with
 * convertToContentVisibilityItems.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UnitsLoadedAction(
    private val units: List<SimpleUnit>
) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) {
        // The progress bar is hidden before the items are delivered, the opposite order to
        // GroupsLoadedAction.
        view.showProgressBar(false)
        view.onItemLoaded(convertToContentVisibilityItems(units))
    }
}
