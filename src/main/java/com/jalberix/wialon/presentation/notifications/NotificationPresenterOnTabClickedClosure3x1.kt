/*
 * Failure handler for the tab-click path. It ignores the Failure passed in and calls e with fixed
 * text.
 */
package com.jalberix.wialon.presentation.notifications

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.e

internal object NotificationPresenterOnTabClickedClosure3x1 : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        e("handle error")
    }
}
