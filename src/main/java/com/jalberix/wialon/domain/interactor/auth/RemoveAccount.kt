/*
 * Deletes a stored account; if it is the active one, the session is ended and the active account
 * cleared first.
 */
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

    /**
     * Must be called before execute, because run reads the account with !!.
     */
    fun params(account: AppAccount): RemoveAccount {
        this.account = account
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // None may be active (the splash's accounts list), and the active one may be logged out already (no session)
        val active = try { accountRepository.activeAccount } catch (e: Exception) { null }
        // Accounts match by name and type together, not by object identity, and a null active
        // account never matches.
        if (active?.name == account!!.name && active?.type == account!!.type) {
            val sid = sessionRepository.sid
            // An empty sid passes false as the second argument to logout.
            sessionRepository.logout(sid, sid.isNotEmpty())
            accountRepository.removeActiveAccount()
        }
        accountRepository.removeAccount(account!!)
        return right(Unit)
    }
}
