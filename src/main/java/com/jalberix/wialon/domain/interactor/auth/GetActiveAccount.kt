/*
 * Use case returning the repository's active account; run wraps it in Right, so a Failure comes
 * only from an exception caught in UseCase.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetActiveAccount @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<AppAccount>() {

    override suspend fun run(): Either<Failure, AppAccount> = right(accountRepository.activeAccount)
}
