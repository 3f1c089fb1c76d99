/*
 * Decides whether the what's new screen should be shown. On every call it also records the current
 * version code as the last version.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import javax.inject.Inject

class CheckWhatsNew @Inject constructor(
        private val appSettings: AppSettingsRepository,
        private val whatNewRepo: WhatsNewRepository
) {

    fun shouldShowWhatsNew(): Boolean {
        val isFirstStart = appSettings.isFirstStart
        val lastVersionCode = appSettings.lastVersionCode
        // If the current version code is missing, it becomes Integer.MIN_VALUE, and that value is
        // still saved and compared below.
        val currentVersionCode = appSettings.currentVersionCode?.toLong() ?: Integer.MIN_VALUE.toLong()
        val whatsNewItems = whatNewRepo.whatsNewItems
        val lastVersion = lastVersionCode!!

        // The version is saved before the result is computed, so it is stored even when the call
        // returns false.
        appSettings.setLastVersionCode(currentVersionCode)

        return !isFirstStart &&
                lastVersion != currentVersionCode &&
                whatsNewItems != null &&
                whatsNewItems.isNotEmpty()
    }
}
