/*
 * Failure handler that discards any Failure it receives without notifying the view or the
 * presenter.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.core.failure.Failure

internal object IgnoreLoginFailure : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        /* ignore */
    }
}
