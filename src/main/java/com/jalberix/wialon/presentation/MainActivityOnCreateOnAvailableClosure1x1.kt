/*
 * Coroutine body that, when an error banner is present, drops its no-connection state and tells
 * the presenter that connectivity is back.
 */
package com.jalberix.wialon.presentation

import kotlinx.coroutines.CoroutineScope

internal class MainActivityOnCreateOnAvailableClosure1x1(
    private val outer: MainActivityOnCreateClosure
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = outer.activity
        activity.loadErrorController?.let {
            it.showNoConnection(false)
            activity.presenter.onConnectivityRestored()
        }
    }
}
