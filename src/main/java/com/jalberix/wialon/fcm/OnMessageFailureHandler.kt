/*
 * Swallows any failure from the message-received step without acting on it.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.core.failure.Failure

internal object OnMessageFailureHandler : (Failure) -> Unit {
    override fun invoke(it: Failure) {
    }
}
