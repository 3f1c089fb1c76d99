/*
 * Fetches the report settings of one unit from the reports repository and returns the repository's
 * result in the right branch, even when that result is null.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetReportsSettings @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<ReportsSettings?>() {

    private var unitId: Long? = null

    /**
     * Must be called before run, which reads unitId with !! and throws NullPointerException if it
     * is unset; returns this so the call can be chained.
     */
    fun params(unitId: Long): GetReportsSettings {
        this.unitId = unitId
        return this
    }

    override suspend fun run(): Either<Failure, ReportsSettings?> =
        right(reportsRepository.getReportsSettings(unitId!!))
}
