/*
 * Fetches the last added user message for the session's user, wrapped with right().
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class GetLastAddedUserMessage @Inject constructor(
        private val session: SessionRepository,
        private val userMessagesRepository: UserMessagesRepository
) : UseCase<UserMessage>() {

    /**
     * session.userId is read on each run rather than at construction, so the next run uses
     * whatever user SessionRepository holds at that time.
     */
    override suspend fun run() = userMessagesRepository.getLasAddedUserMessage(session.userId).right()

}
