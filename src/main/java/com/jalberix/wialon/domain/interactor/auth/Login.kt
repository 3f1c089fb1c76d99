/*
 * Logs in with a token set through params, then saves that token and posts a login analytics event
 * saying whether the login came from the accounts list.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class Login @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit>() {
    private var token: String? = null
    private var isFromAccountsList: Boolean = false

    /**
     * Must be called before execute; run reads the token with !!, and a missing token throws and
     * comes back as UnknownFailure.
     */
    fun params(token: String, isFromAccountsList: Boolean = false): Login {
        this.token = token
        this.isFromAccountsList = isFromAccountsList
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        // The token is saved only after login returns, because a throwing login skips the
        // remaining steps.
        sessionRepository.login(token!!)
        sessionRepository.token = token!!
        analyticsRepository.postEvent(AnalyticsEvent("login", "from_accounts_list", isFromAccountsList.toString()))
        return right(Unit)
    }
}
