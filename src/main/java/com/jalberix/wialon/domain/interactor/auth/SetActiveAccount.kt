/*
 * Makes a chosen account the active one: params stores the account on this instance, then run
 * hands it to the account repository and wraps the result with right().
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository

import javax.inject.Inject

class SetActiveAccount @Inject constructor(): UseCase<Unit>() {

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Must be set by params before run, since reading an unset lateinit property throws.
     */
    private lateinit var account: AppAccount

    fun params(account: AppAccount): SetActiveAccount {
        this.account = account
        return this
    }

    override suspend fun run(): Either<Failure, Unit> = accountRepository.setActiveAccount(account).right()

}
