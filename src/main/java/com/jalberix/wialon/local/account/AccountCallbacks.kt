/*
 * Adapters that complete a coroutine Continuation from callback-style account APIs. Each one
 * resumes its continuation on every callback call, with the result, with Unit, or with the
 * exception thrown while reading the result. The typealiases reuse an adapter wherever the result
 * shape matches.
 */
package com.jalberix.wialon.local.account

import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import com.jalberix.internal.oauth_android.WialonAccountGeneral
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SetActiveAccountCallback(private val cont: Continuation<Unit>) : WialonAccountGeneral.ResultCallback {
    /**
     * The success flag is ignored; the continuation resumes with Unit for true and false alike.
     */
    override fun onResult(success: Boolean) = cont.resume(Unit)
}

internal typealias RemoveActiveAccountCallback = SetActiveAccountCallback

internal class CreateAccountCallback(private val cont: Continuation<Bundle>) : AccountManagerCallback<Bundle> {
    override fun run(future: AccountManagerFuture<Bundle>) {
        try {
            // Reading future.result blocks until the operation finishes and throws on cancellation
            // or failure, which becomes resumeWithException.
            cont.resume(future.result)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }
}

internal typealias GetTokenCallback = CreateAccountCallback

internal class RemoveAccountCallback(private val cont: Continuation<Unit>) : AccountManagerCallback<Bundle> {
    override fun run(future: AccountManagerFuture<Bundle>) {
        try {
            // The result is read only so that a failure surfaces as an exception; the Bundle
            // itself is discarded.
            future.result
            cont.resume(Unit)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }
}

internal class RemoveAccountLegacyCallback(private val cont: Continuation<Unit>) : AccountManagerCallback<Boolean> {
    override fun run(future: AccountManagerFuture<Boolean>) {
        try {
            // The Boolean is discarded in the same way, so a false result still resumes with Unit.
            future.result
            cont.resume(Unit)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }
}
