package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Runs the post-login initialization for the current session
 */
class PostInitialization @Inject constructor(
    private val session: SessionRepository,
    private val batchRepository: BatchRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase(analyticsRepository) {

    public override suspend fun run(): Either<TechnicalError, Unit> {
        val sid = session.getSid()
        val userId = session.getUserId()
        batchRepository.doPostLoginInitialization(userId, sid)
        return Unit.right()
    }
}
