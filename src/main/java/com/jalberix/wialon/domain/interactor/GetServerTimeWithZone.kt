package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTimeWithYZone
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetServerTimeWithZone @Inject constructor(
    private val session: SessionRepository
) : UseCase<ServerTimeWithYZone?>() {

    override suspend fun run(): Either<Failure, ServerTimeWithYZone?> =
        right(session.serverTimeWithZone)
}
