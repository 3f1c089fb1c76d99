/*
 * Success side of the load-all-units result: wraps the unit list in a UnitsLoadedAction and passes
 * it to the presenter's ifViewAttached.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.entities.SimpleUnit

class LoadAllUnitsSuccessHandler(
    private val parent: ContentVisibilityPresenterLoadAllUnitsClosure
) : (List<SimpleUnit>) -> Unit {
    override fun invoke(units: List<SimpleUnit>) {
        parent.presenter.ifViewAttached(UnitsLoadedAction(units))
    }
}
