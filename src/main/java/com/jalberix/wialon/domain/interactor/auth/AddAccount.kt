/*
 * Use case adding an account by name through AccountRepository; params stores the name and returns
 * the same instance, so the call chains into execute.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class AddAccount @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<AppAccount>() {
    private var accountName: String? = null

    fun params(accountName: String?): AddAccount {
        this.accountName = accountName
        return this
    }

    /**
     * A name never set by params stays null and is passed on as is; a null account becomes
     * UnknownFailure.
     */
    override suspend fun run(): Either<Failure, AppAccount> =
        accountRepository.addAccount(accountName)?.right() ?: left(Failure.UnknownFailure)
}
