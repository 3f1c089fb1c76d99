/*
 * Loads the cached user messages for the session's user through UserMessagesRepository. Callers
 * must call params with a refresh flag before run, and the flag is kept for later runs.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class GetUserMessages @Inject constructor(
        private val session: SessionRepository,
        private val userMessagesRepository: UserMessagesRepository
) : UseCase<List<UserMessage>>() {

    private var refresh: Boolean? = null

    fun params(refresh: Boolean): GetUserMessages {
        this.refresh = refresh
        return this
    }

    /**
     * Without params, refresh stays null and run returns UnknownFailure. Otherwise the flag,
     * userId and sid are passed on, with !! needed because a mutable property cannot be
     * smart-cast.
     */
    override suspend fun run() = if (refresh == null)
            Failure.UnknownFailure.left()
        else userMessagesRepository.getCachedUserMessages(refresh!!, session.userId,
                session.sid).right()

}
