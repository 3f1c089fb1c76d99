/*
 * Failure callback for loading all groups: it reaches the presenter through the outer closure,
 * tells any attached view the monitoring mode was not found, then calls e with a fixed message.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

// Failure branch of loading all groups
internal class ContentVisibilityPresenterLoadAllGroupsClosure1x1(
        private val outer: ContentVisibilityPresenterLoadAllGroupsClosure): (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        outer.presenter.ifViewAttached { view -> view.onMonitoringModeNotFound() }
        e("Can't load all groups")
    }
}
