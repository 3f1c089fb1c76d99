/*
 * Gives repositories a shared error wrapper: each helper runs its block and logs any Exception. It
 * replaces EnterpriseException with its domain form and rethrows everything else, including
 * KotlinNullPointerException, unchanged.
 */
package com.jalberix.wialon.data.repository

import android.util.Log
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.toDomain
import kotlin.KotlinNullPointerException

open class BaseRepository {

    protected fun <T> withTry(block: () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", e)
            when (e) {
                is KotlinNullPointerException -> throw e
                is EnterpriseException -> throw e.toDomain()
                else -> throw e
            }
        }
    }

    /**
     * Applies the same translation to suspending work run in the caller's coroutine; a
     * CancellationException is an Exception, so it is logged and rethrown unchanged.
     */
    protected suspend fun <T> suspendWithTry(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", e)
            when (e) {
                is KotlinNullPointerException -> throw e
                is EnterpriseException -> throw e.toDomain()
                else -> throw e
            }
        }
    }
}
