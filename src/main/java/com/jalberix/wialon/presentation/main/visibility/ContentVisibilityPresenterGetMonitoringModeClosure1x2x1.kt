/*
 * Mosby view action that keeps the hosting flag given at construction and passes it to the view's
 * onMonitoringModeLoaded when it runs.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

// Passes the loaded monitoring mode to the view
internal class ContentVisibilityPresenterGetMonitoringModeClosure1x2x1(
        private val isHosting: Boolean): MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {

    override fun run(it: ContentVisibilityContract.ContractView) {
        it.onMonitoringModeLoaded(isHosting)
    }
}
