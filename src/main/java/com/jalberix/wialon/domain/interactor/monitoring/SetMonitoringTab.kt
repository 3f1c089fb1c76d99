/*
 * Stores the selected monitoring tab in the session as a units-mode flag, which GetMonitoringTab
 * reads back as an index.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetMonitoringTab @Inject constructor(private val sessionRepository: SessionRepository) :
    UseCase<Unit>() {

    /**
     * Stays null until params is called; run throws NullPointerException without it.
     */
    private var index: Int? = null

    fun params(index: Int) = apply {
        this.index = index
    }

    // Tab index 0 is the units tab
    override suspend fun run(): Either<Failure, Unit> {
        // Only index 0 sets units mode. Any other value, such as 1 or 5, stores false, so
        // GetMonitoringTab reports 1 for both.
        sessionRepository.setIsUnitsMonitoringMode(index!! == 0)
        return Unit.right()
    }
}
