package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.MapLayersRepository
import javax.inject.Inject

class GetMapLayers @Inject constructor() : UseCase() {

    @Inject lateinit var repository: MapLayersRepository

    override suspend fun run(): Any? {
        return right(repository.loadLayers())
    }
}
