/*
 * Posts one analytics event through the analytics repository and always reports success. params
 * must be called before run, because run reads the event that params stores.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

class AnalyticsPostEvent @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit>() {
    /**
     * Only params sets this field, and run reads it; it is lateinit, so calling run before params
     * throws.
     */
    private lateinit var event: AnalyticsEvent

    fun params(
        event: AnalyticsEvent
    ): AnalyticsPostEvent {
        this.event = event
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        analyticsRepository.postEvent(event)
        return right(Unit)
    }
}
