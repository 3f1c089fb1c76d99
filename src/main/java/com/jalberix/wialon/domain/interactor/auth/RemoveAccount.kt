package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class RemoveAccount @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit>() {
    private var account: AppAccount? = null

    fun params(account: AppAccount): RemoveAccount {
        this.account = account
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        val active = accountRepository.activeAccount
        if (active.name == account!!.name && active.type == account!!.type) {
            sessionRepository.logout(sessionRepository.sid, true)
            accountRepository.removeActiveAccount()
        } else {
            accountRepository.removeAccount(account!!)
        }
        return right(Unit)
    }
}
