/*
 * Maps the session's units-monitoring flag to a tab index. It is the reverse of SetMonitoringTab:
 * after SetMonitoringTab(0) this returns 0, and after any other index it returns 1.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetMonitoringTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int>() {
    // Tab index: 0 for the units tab, 1 otherwise
    override suspend fun run() = if (sessionRepository.isUnitsMonitoringMode) {
        0.right()
    } else {
        1.right()
    }
}
