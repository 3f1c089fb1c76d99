package com.jalberix.wialon.presentation.main.visibility

class UpdateMonitoringUnitsSuccessHandler(
    private val parent: ContentVisibilityPresenterUpdateMonitoringUnitsClosure
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        parent.presenter.ifViewAttached(UnitsUpdatedAction)
    }
}
