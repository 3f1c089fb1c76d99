/*
 * Use case listing app accounts, asking the repository with or without the current user as param
 * sets.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccounts @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<List<AppAccount>>() {
    /**
     * Defaults to true, and a value set by param stays for later runs of the same instance.
     */
    private var showCurrentUser: Boolean = true

    fun param(showCurrentUser: Boolean): GetAccounts {
        this.showCurrentUser = showCurrentUser
        return this
    }

    override suspend fun run(): Either<Failure, List<AppAccount>> =
        right(accountRepository.getAppAccounts(showCurrentUser))
}
