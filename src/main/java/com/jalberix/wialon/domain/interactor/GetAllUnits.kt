/*
 * Returns the item repository's allUnits list wrapped in a success result. It takes no parameters
 * and builds no failure itself. The session repository's isHostingMonitoringMode property is read
 * before the units are fetched.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetAllUnits @Inject constructor(
        private val itemRepository: ItemRepository,
        private val session: SessionRepository
) : UseCase<List<AppUnit>>() {

    override suspend fun run(): Either<Failure, List<AppUnit>> {
        session.isHostingMonitoringMode
        return right(itemRepository.allUnits)
    }
}
