/*
 * Failure handler that does nothing, so the failure never reaches the view.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.failure.Failure

internal object BaseMapPresenterLoadSettingsClosure3x1 : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
    }
}
