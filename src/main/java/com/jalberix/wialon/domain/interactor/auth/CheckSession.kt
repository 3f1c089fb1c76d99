/*
 * Use case asking SessionRepository to check its own current sid; success carries Unit, and any
 * exception from the check reaches the caller as a Failure through UseCase.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class CheckSession @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> =
        right(sessionRepository.checkSession(sessionRepository.sid))
}
