/*
 * Ends the session under its current sid and, when told to remove the token, also logs out the
 * active account.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class Logout @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit>() {
    private var isNeedToRemoveToken: Boolean = false

    /**
     * isNeedToRemoveToken stays false unless set here, and then run skips the account logout and
     * only ends the session.
     */
    fun params(isNeedToRemoveToken: Boolean): Logout {
        this.isNeedToRemoveToken = isNeedToRemoveToken
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        sessionRepository.logout(sessionRepository.sid, isNeedToRemoveToken)
        if (isNeedToRemoveToken) accountRepository.logout(accountRepository.activeAccount)
        return right(Unit)
    }
}
