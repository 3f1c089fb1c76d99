/*
 * Generates a report for one item over a time interval through ReportsRepository. Callers store
 * the inputs with params, which returns this for chaining, and then call run. The fields keep
 * their values between runs until params is called again.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GenerateReport @Inject constructor (
        private val reportsRepository: ReportsRepository
) : UseCase<ReportResult>() {

    /**
     * Read only after the itemId check in run passes, and params sets both together, so it is
     * never read uninitialised.
     */
    private lateinit var template: Template
    private var itemId: Long? = null
    private var name: String = ""
    private var intervalFrom: Long? = null
    private var intervalTo: Long? = null
    private var pageOrientation: String = "portrait"

    fun params(itemId: Long, name: String, template: Template, intervalFrom: Long,
               intervalTo: Long, pageOrientation: String): GenerateReport {
        this.itemId = itemId
        this.template = template
        this.intervalFrom = intervalFrom
        this.intervalTo = intervalTo
        this.name = name
        this.pageOrientation = pageOrientation
        return this
    }

    /**
     * If params was never called, the ids stay null and run returns UnknownFailure without calling
     * the repository. The !! below is needed because mutable properties cannot be smart-cast.
     */
    override suspend fun run() = if (itemId == null || intervalFrom == null || intervalTo == null)
        Failure.UnknownFailure.left()
        else reportsRepository.generateReport(
            itemId!!,
            name,
            template,
            intervalFrom!!,
            intervalTo!!,
            pageOrientation
        ).right()

}
