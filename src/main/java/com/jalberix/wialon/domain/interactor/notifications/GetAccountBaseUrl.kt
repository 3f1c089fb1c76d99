/*
 * Reads the server URL from settings synchronously, outside the UseCase base class.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class GetAccountBaseUrl @Inject constructor(
    private val settingsRepository: SettingsRepository
) {

    fun getAccountBaseUrl(): String = settingsRepository.getServerUrl()
}
