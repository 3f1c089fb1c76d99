/*
 * Returns the user held by the session repository in the right branch; it takes no parameters and
 * adds no checks, so any exception from the repository propagates out of run.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetUser @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<AppUser>() {

    override suspend fun run(): Either<Failure, AppUser> =
        right(sessionRepository.user)
}
