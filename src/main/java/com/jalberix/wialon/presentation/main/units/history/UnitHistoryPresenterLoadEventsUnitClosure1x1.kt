/*
 * Failure callback for an event load: it ignores the Failure's contents and, if the presenter's
 * view is attached, calls updateFail on it.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class UnitHistoryPresenterLoadEventsUnitClosure1x1(
    private val closure: UnitHistoryPresenterLoadEventsUnitClosure
) : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        closure.presenter.ifViewAttached { view ->
            view.updateFail()
        }
    }
}
