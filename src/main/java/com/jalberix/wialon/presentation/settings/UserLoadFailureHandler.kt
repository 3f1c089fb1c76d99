/*
 * Receives the failure branch of a user load result and takes no action on it.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.failure.Failure

internal object UserLoadFailureHandler: (Failure) -> Unit {

    override operator fun invoke(failure: Failure) {

    }
}
