/*
 * Routes a Failure to the presenter's processLoginErrors only while a view is attached; with no
 * view, the failure is dropped.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.presentation.ifViewAttached
import com.jalberix.wialon.domain.core.failure.Failure

internal class SplashPresenterGetAccountsClosure1x1(
    private val closure: SplashPresenterGetAccountsClosure
) : (Failure) -> Unit {
    override fun invoke(e: Failure) {
        closure.presenter.ifViewAttached { closure.presenter.processLoginErrors(it, e) }
    }
}
