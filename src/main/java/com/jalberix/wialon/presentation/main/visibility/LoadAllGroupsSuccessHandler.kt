/*
 * Success side of the load-all-groups result: wraps the group list in a GroupsLoadedAction and
 * passes it to the presenter's ifViewAttached.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.Group

class LoadAllGroupsSuccessHandler(
    private val parent: ContentVisibilityPresenterLoadAllGroupsClosure
) : (List<Group>) -> Unit {
    override fun invoke(groups: List<Group>) {
        parent.presenter.ifViewAttached(GroupsLoadedAction(groups))
    }
}
