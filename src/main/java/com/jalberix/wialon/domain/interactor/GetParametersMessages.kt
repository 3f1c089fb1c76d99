/*
 * Merges the parameter maps returned for the given units into one map. It then calls the same
 * repository method again with false. The params call sets the unit ids beforehand.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetParametersMessages @Inject constructor(
        private val itemRepository: ItemRepository,
        private val session: SessionRepository
) : UseCase<Map<String, String>>() {

    var unitIds: List<Long>? = null

    fun params(unitIds: List<Long>): GetParametersMessages {
        this.unitIds = unitIds
        return this
    }

    override suspend fun run(): Either<Failure, Map<String, String>> {
        val parametersMessages = mutableMapOf<String, String>()
        // Each non-null map is merged in order, and a key seen again overwrites the earlier value.
        // unitIds is passed as null when params was never called.
        itemRepository.updateDataFlagsParametersMessage(unitIds, true)?.forEach {
            it?.let { parametersMessages.putAll(it) }
        }
        // The result of this second call is ignored; only the first call's maps are returned.
        itemRepository.updateDataFlagsParametersMessage(unitIds, false)
        return right(parametersMessages)
    }

}
