/*
 * Use case fetching an account's token through getAccountTokenAndSetUrls; params must run first.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccountToken @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<String>() {
    private var accountName: String? = null

    fun params(accountName: String): GetAccountToken {
        this.accountName = accountName
        return this
    }

    /**
     * Without params the !! throws, which execute reports as UnknownFailure; a null token becomes
     * an empty string.
     */
    override suspend fun run(): Either<Failure, String> =
        right(accountRepository.getAccountTokenAndSetUrls(accountName!!) ?: "")
}
