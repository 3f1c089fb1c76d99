/*
 * Returns the map from SettingsRepository.canCrudGeoFences unchanged, wrapped as a success; the
 * Long keys and Boolean values come straight from the repository and no failure branch is produced
 * here.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.AppError
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository

import javax.inject.Inject

class CanCrudGeoFences @Inject constructor(
    private val appSettingsRepository: SettingsRepository
) : UseCase<Map<Long, Boolean>>() {

    override suspend fun run(): Either<Failure, Map<Long, Boolean>> = right(appSettingsRepository.canCrudGeoFences())
}
