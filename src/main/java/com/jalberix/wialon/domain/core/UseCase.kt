package com.jalberix.wialon.domain.core

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A unit of work: [run] goes off the main thread, its result comes back to [execute]'s callback on the main thread.
 * An exception thrown by [run] comes back as a [Failure].
 */
abstract class UseCase<out T>(private val analyticsRepository: AnalyticsRepository? = null) {

    abstract suspend fun run(): Either<Failure, T>

    fun execute(onResult: (Either<Failure, T>) -> Unit = {}) {
        GlobalScope.launch(Dispatchers.Main) {
            onResult(withContext(Dispatchers.IO) { runCatching() })
        }
    }

    private suspend fun runCatching(): Either<Failure, T> =
        try {
            run()
        } catch (e: Exception) {
            analyticsRepository?.postEvent(AnalyticsEvent("use_case_error", "error", e.toString()))
            left(e.toFailure())
        }

    private fun Exception.toFailure(): Failure = when (this) {
        is LocalExpiredException -> Failure.LocalExpirationFailure
        is EnterpriseException -> when (code) {
            1 -> Failure.NoSidFailure
            7 -> Failure.AccessDeniedFailure
            8 -> Failure.InvalidTokenFailure
            else -> Failure.UnknownFailure
        }
        else -> Failure.UnknownFailure
    }
}
