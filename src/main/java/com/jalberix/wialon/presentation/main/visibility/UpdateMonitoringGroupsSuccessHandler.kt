package com.jalberix.wialon.presentation.main.visibility

class UpdateMonitoringGroupsSuccessHandler(
    private val parent: ContentVisibilityPresenterUpdateMonitoringGroupsClosure
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        parent.presenter.ifViewAttached(GroupsUpdatedAction)
    }
}
