/*
 * Failure callback that ignores the failure, so the view hears nothing.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

internal object ItemsPresenterLoadItemsClosure1x1 : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
    }
}
