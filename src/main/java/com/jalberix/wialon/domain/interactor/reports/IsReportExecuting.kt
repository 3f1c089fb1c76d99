package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

/**
 * This use case is synchronous, unlike the [com.jalberix.wialon.domain.core.UseCase] based ones.
 * A report counts as executing while it is not yet available.
 */
class IsReportExecuting @Inject constructor (
        private val reportsRepository: ReportsRepository
){

    /**
     * Inverts the flag CheckReport reads, and is called directly rather than through UseCase.
     */
    fun isReportExecuting() = !reportsRepository.isReportAvailable()

}
