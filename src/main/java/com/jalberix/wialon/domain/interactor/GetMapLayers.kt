/*
 * Returns the map layer names loaded by the repository, always as a success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.MapLayersRepository
import javax.inject.Inject

class GetMapLayers @Inject constructor() : UseCase<List<String>>() {

    /**
     * Field-injected. Reading this before injection throws an uninitialized-property exception.
     */
    @Inject lateinit var repository: MapLayersRepository

    override suspend fun run(): Either<Failure, List<String>> {
        return right(repository.loadLayers())
    }
}
