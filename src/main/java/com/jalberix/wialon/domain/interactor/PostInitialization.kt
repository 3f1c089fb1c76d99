/*
 * Triggers post-login setup in the batch repository using the session's id and user id; the
 * analytics repository goes only to the UseCase constructor.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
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
) : UseCase<Unit>(analyticsRepository) {

    public override suspend fun run(): Either<Failure, Unit> {
        // Both values are read from the session when run executes, so they reflect the session at
        // that moment rather than at injection.
        val sid = session.sid
        val userId = session.userId
        batchRepository.doPostLoginInitialization(userId, sid)
        return Unit.right()
    }
}
