/*
 * Failure callback for loading zones that ignores the failure.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.core.failure.Failure

object DashboardPresenterGetZonesClosure1x1 : (Failure) -> Unit {
    override fun invoke(failure: Failure) {}
}
