/*
 * Returns the session's current server time with zone in the right branch; it takes no parameters,
 * and a null value from the session is passed through as is.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTimeWithZone
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetServerTimeWithZone @Inject constructor(
    private val session: SessionRepository
) : UseCase<ServerTimeWithZone?>() {

    override suspend fun run(): Either<Failure, ServerTimeWithZone?> =
        right(session.serverTimeWithZone)
}
