/*
 * Callback that asks the presenter to load units for the type held by the enclosing closure.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

internal class MotionStateUnitsPresenterOnNewViewStateInstanceClosure2x2(
    private val outer: MotionStateUnitsPresenterOnNewViewStateInstanceClosure2
) : () -> Unit {
    override fun invoke() {
        outer.presenter.getTypesWithUnits(outer.type)
    }
}
