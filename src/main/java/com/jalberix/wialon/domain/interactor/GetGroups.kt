/*
 * Lists only the groups from the grouped-unit map for the session's hosting monitoring mode. The
 * units are discarded, and the order follows the map's key order.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetGroups @Inject constructor(
        private val itemRepository: ItemRepository,
        private val session: SessionRepository
) : UseCase<List<Group>>() {

    override suspend fun run(): Either<Failure, List<Group>> {
        val groupedUnits = itemRepository.getGroupedUnits(session.isHostingMonitoringMode)
        return right(groupedUnits.keys.toList())
    }

}
