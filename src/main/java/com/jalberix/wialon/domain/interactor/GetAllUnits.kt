package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

internal class GetAllUnits @Inject constructor(
        private val itemRepository: ItemRepository,
        private val session: SessionRepository
) : UseCase() {

    override suspend fun run(): Either<Failure, Any> {
        session.isHostingMonitoringMode
        return right(itemRepository.allUnits)
    }
}
