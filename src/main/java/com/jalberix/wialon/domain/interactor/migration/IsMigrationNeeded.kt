/*
 * Reports the migration repository's isMigrationNeeded flag as a success value;
 * MigrateSettingsIfNeeded sets that flag to false after it migrates.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.MigrationRepository
import javax.inject.Inject

class IsMigrationNeeded @Inject constructor(private val migrationRepo: MigrationRepository) :
    UseCase<Boolean>() {

    override suspend fun run() = migrationRepo.isMigrationNeeded.right()
}
