/*
 * Tells whether the settings repository allows changing the server, reading the repository again
 * on each access.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

internal class CanChangeServer @Inject constructor(
        private val settingsDataRepository: SettingsRepository
) {
    val isChangeServerAvailable: Boolean
        get() = settingsDataRepository.canChangeServer()
}
