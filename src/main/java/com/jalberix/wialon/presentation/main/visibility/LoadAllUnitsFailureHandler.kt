/*
 * Failure side of the load-all-units result.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.e
import com.jalberix.wialon.domain.core.failure.Failure

class LoadAllUnitsFailureHandler(
    private val parent: ContentVisibilityPresenterLoadAllUnitsClosure
) : (Failure) -> Unit {

    /**
     * The Failure's contents are not read: every failure passes LoadAllUnitsModeNotFoundAction to
     * ifViewAttached, then calls e with a fixed message.
     */
    override fun invoke(failure: Failure) {
        parent.presenter.ifViewAttached(LoadAllUnitsModeNotFoundAction)
        e("Can't load all units")
    }
}
