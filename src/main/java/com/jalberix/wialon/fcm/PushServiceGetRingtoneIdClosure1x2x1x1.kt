/*
 * Failure callback that ignores every Failure passed to it.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.core.failure.Failure

internal object PushServiceGetRingtoneIdClosure1x2x1x1 : (Failure) -> Unit {
    override fun invoke(it: Failure) {
    }
}
