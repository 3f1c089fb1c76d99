/*
 * Copies settings from the previous storage into the current settings and migrates the database,
 * but only while the migration repository reports that migration is needed. Old values for screen
 * mode, ringtone and zoom button are read first and then written through SettingsRepository and
 * persisted. The FCM token goes to AppSettingsRepository. The database migration runs next, and
 * the flag is cleared last. When no migration is needed, run returns UnknownFailure instead of
 * success, so callers see "nothing to do" as a failure.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class MigrateSettingsIfNeeded @Inject constructor(
    private val migrationRepo: MigrationRepository,
    private val settingsRepo: SettingsRepository,
    private val appSettingsRepository: AppSettingsRepository
) :
    UseCase<Unit>() {

    private var start: Boolean? = null

    fun params(start: Boolean) = apply { this.start = start }

    override suspend fun run(): Either<Failure, Unit> {
        return if (migrationRepo.isMigrationNeeded) {
            // Get prev settings
            val blockScreenMode = migrationRepo.getActiveScreenMode()
            val ringtoneValue = migrationRepo.getRingtoneValue()
            val showZoomButton = migrationRepo.getZoomButtonSetting()

            // The token is written straight into AppSettingsRepository, outside the saveSettings
            // call below.
            val fcmToken = migrationRepo.getFcmToken()
            appSettingsRepository.fcmToken = fcmToken

            // Save previous setting into current settings
            settingsRepo.saveBlockScreenMode(blockScreenMode)
            settingsRepo.saveRingtoneId(ringtoneValue)
            settingsRepo.saveShowZoomButton(showZoomButton)
            settingsRepo.saveSettings()

            // Migrate Db
            migrationRepo.migrateBd()

            // The flag is cleared only after every earlier step has returned. If any step throws,
            // the flag stays true and the whole migration runs again on the next call.
            migrationRepo.isMigrationNeeded = false

            Unit.right()
        } else {
            // A run with no migration pending yields UnknownFailure rather than Unit.
            Failure.UnknownFailure.left()
        }

    }
}
