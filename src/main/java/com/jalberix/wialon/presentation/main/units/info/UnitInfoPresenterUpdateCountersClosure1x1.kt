package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

// Failure handler used when refreshing unit counters
internal object UnitInfoPresenterUpdateCountersClosure1x1 : (Failure) -> Unit {
    /**
     * Only logs; the view receives no update on failure.
     */
    override fun invoke(it: Failure) {
        e("Get unit Failure")
    }
}
