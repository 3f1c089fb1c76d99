/*
 * Returns the settings of the session repository's current user, wrapped with right(); it takes no
 * parameters and reads the user at the moment run is called.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadSettings @Inject constructor(
    private val sessionRepository: SessionRepository,
) : UseCase<Settings>() {
    override suspend fun run() = sessionRepository.user.settings.right()
}
