/*
 * Receives the monitoring tab index and applies it to the view only while a view is attached.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.presentation.ifViewAttached

internal class MainContentPresenterGetMonitoringTabClosure1x2(
    private val presenter: MainContentPresenter
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        presenter.ifViewAttached(MainContentPresenterGetMonitoringTabClosure1x2x1(index))
    }
}
