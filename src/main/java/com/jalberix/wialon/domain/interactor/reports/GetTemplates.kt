/*
 * Returns the report templates cached in ReportsRepository, ordered by sortedWithNaturalOrder and
 * wrapped with right().
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.sortedWithNaturalOrder
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetTemplates @Inject constructor (
        private val reportsRepository: ReportsRepository
) : UseCase<List<Template>>() {

    /**
     * The !! throws NullPointerException when no templates are cached, so the cache must be filled
     * before this runs.
     */
    override suspend fun run() = reportsRepository.getCachedTemplates()!!.sortedWithNaturalOrder().right()

}
