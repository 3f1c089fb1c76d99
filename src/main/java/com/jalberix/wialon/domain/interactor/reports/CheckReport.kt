/*
 * Reports whether a report result is available by asking ReportsRepository.isReportAvailable,
 * wrapping the Boolean with right() so run never yields a failure itself.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class CheckReport @Inject constructor (
        private val reportsRepository: ReportsRepository
) : UseCase<Boolean>() {

    override suspend fun run() = reportsRepository.isReportAvailable().right()

}
