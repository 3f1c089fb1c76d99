/*
 * Marks one user message as read for the session's user through UserMessagesRepository, yielding
 * Unit. The message id is set with params, which returns this for chaining, before run.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class SetMessageRead @Inject constructor(
        private val session: SessionRepository,
        private val userMessagesRepository: UserMessagesRepository
) : UseCase<Unit>() {

    /**
     * Stays null until params is called, and run treats null as UnknownFailure instead of calling
     * the repository.
     */
    private var messageId: Int? = null

    fun params(messageId: Int) : SetMessageRead {
        this.messageId = messageId
        return this
    }

    override suspend fun run() = if (messageId == null)
            Failure.UnknownFailure.left()
        else userMessagesRepository.setUserMessageRead(messageId!!, session.userId,
            session.sid).right()

}
