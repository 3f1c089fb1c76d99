/*
 * Stores the push token in app settings, saving an empty string in place of a null token.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class UpdateFcmToken @Inject constructor(private val appSettings: AppSettingsRepository) {

    fun setToken(token: String?) {
        appSettings.fcmToken = token ?: ""
    }
}
