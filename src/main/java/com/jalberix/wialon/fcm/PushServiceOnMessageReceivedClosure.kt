/*
 * Starts the callback chain when a push message arrives. A failure is dropped by
 * OnMessageFailureHandler, and a success leads to OnMessageResultHandler. The atomic references
 * hold the message's server hash, user id and user name until that handler reads them.
 */
package com.jalberix.wialon.fcm

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import java.util.concurrent.atomic.AtomicReference

internal class PushServiceOnMessageReceivedClosure(
    val parent: PushService,
    val serverHash: AtomicReference<Int?>,
    val userId: AtomicReference<Long?>,
    val userName: AtomicReference<String?>
) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(it: Either<Failure, Boolean>) {
        it.either(OnMessageFailureHandler, OnMessageResultHandler(this))
    }
}
