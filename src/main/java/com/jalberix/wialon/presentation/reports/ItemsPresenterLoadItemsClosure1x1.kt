/*
 * Failure callback for loading items that notifies the presenter's view through onFailure,
 * dropping the failure's details.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class ItemsPresenterLoadItemsClosure1x1(private val outer: ItemsPresenterLoadItemsClosure) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // The presenter comes from the enclosing closure passed to the constructor.
        outer.presenter.ifViewAttached { it.onFailure() }
    }
}
