package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadSettings @Inject constructor(
    private val sessionRepository: SessionRepository,
) : UseCase() {
    override suspend fun run() = sessionRepository.getUser().settings.right()
}
