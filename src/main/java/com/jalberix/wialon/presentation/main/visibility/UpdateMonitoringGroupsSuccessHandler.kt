/*
 * Success side of the update-monitoring-groups result: it passes GroupsUpdatedAction, which calls
 * onBackPressed, to the presenter's ifViewAttached.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached

class UpdateMonitoringGroupsSuccessHandler(
    private val parent: ContentVisibilityPresenterUpdateMonitoringGroupsClosure
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        parent.presenter.ifViewAttached(GroupsUpdatedAction)
    }
}
