package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class GetLastAddedUserMessage @Inject constructor(
        private val session: SessionRepository,
        private val userMessagesRepository: UserMessagesRepository
) : UseCase() {

    override suspend fun run() = userMessagesRepository.getLasAddedUserMessage(session.getUserId()).right()

}
