package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetReport @Inject constructor (
        private val reportsRepository: ReportsRepository
) : UseCase() {

    override suspend fun run() = reportsRepository.getReportResult().right()

}
