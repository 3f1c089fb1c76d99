/*
 * Refreshes the session items for either the units tab or the other tab, then updates unit event
 * states, and reports success. The tab flag must be supplied through params before run, and the
 * two repository calls run in a fixed order.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class UpdateSessionItems @Inject constructor(
    private val itemRepository: ItemRepository,
    private val session: SessionRepository,
    private val itemStateRepository: ItemStateRepository
) : UseCase<Unit>() {

    /**
     * Stays null until params is called; run throws NullPointerException if it is missing.
     */
    private var isUnitsTab: Boolean? = null

    fun params(isUnitsTab: Boolean) = apply { this.isUnitsTab = isUnitsTab }

    override suspend fun run(): Either<Failure, Unit> {
        itemRepository.updateSessionItems(isUnitsTab!!)

        // Runs after the session items are updated, whichever tab was chosen.
        itemStateRepository.updateUnitsEventsStates()

        return Unit.right()
    }
}
