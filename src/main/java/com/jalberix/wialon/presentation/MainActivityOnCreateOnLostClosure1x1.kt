/*
 * Coroutine body that shows the no-connection banner on the outer closure's activity.
 */
package com.jalberix.wialon.presentation

import kotlinx.coroutines.CoroutineScope

internal class MainActivityOnCreateOnLostClosure1x1(
    private val outer: MainActivityOnCreateClosure
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        outer.activity.showNoConnection()
    }
}
