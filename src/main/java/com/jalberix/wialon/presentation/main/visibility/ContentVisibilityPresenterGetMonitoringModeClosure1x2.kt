/*
 * Callback that takes the hosting flag and, only while the presenter's view is attached, runs a
 * second closure that receives the flag.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.ifViewAttached

internal class ContentVisibilityPresenterGetMonitoringModeClosure1x2(
        private val presenter: ContentVisibilityPresenter): (Boolean) -> Unit {

    override fun invoke(isHosting: Boolean) {
        presenter.ifViewAttached(ContentVisibilityPresenterGetMonitoringModeClosure1x2x1(isHosting))
    }
}
