/*
 * A view action for a successful group load: it maps the groups to visibility items with
 * convertToContentVisibilityItems and hands them to the view.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class GroupsLoadedAction(
    private val groups: List<Group>
) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) {
        view.onItemLoaded(convertToContentVisibilityItems(groups))
        // The progress bar is hidden only after the items are delivered, the opposite order to
        // UnitsLoadedAction.
        view.showProgressBar(false)
    }
}
