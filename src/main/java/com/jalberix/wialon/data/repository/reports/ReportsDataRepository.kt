/*
 * Implements the reports repository by combining remote calls with session and local storage.
 * Templates are fetched in two steps: first the list for the session resource, then their
 * bindings. The result is stored in the session so getCachedTemplates can serve it without a
 * remote call. Report generation runs one at a time, guarded by isInProgress, which
 * isReportAvailable exposes. The PDF bytes are saved locally under a name built from the item
 * name, template name and date range, and getReportResult reads that stored result back.
 */
package com.jalberix.wialon.data.repository.reports

import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.toDomain
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ReportsRepository
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class ReportsDataRepository @Inject constructor(
        private val reportsLocal: ReportsLocal,
        private val reportsRemote: ReportsRemote,
        private val sessionLocal: SessionLocal,
        private val itemLocal: ItemLocal,
        private val batchRemote: BatchRemote,
        private val itemRemote: ItemRemote,
        private val eventObservable: EventObservable
) : BaseRepository(), ReportsRepository {


    /**
     * Set while generateReport runs and cleared in its finally block; a second call during that
     * time throws EnterpriseException instead of starting another report.
     */
    var isInProgress = false

    override fun getTemplates(): List<Template>? {
        val templates = itemRemote.loadReportsTemplate(sessionLocal.resourceId, sessionLocal.sid)
        val templatesDetails = batchRemote.getReportTemplatesWithBindings(templates, sessionLocal.sid)
        // The mapped list is read back from the session rather than from templatesDetails, so this
        // result and getCachedTemplates agree.
        sessionLocal.reportTemplates = templatesDetails
        return sessionLocal.reportTemplates?.toDomain()
    }

    /**
     * Makes no remote call; reflects whatever the session holds, or null when it holds nothing.
     */
    override fun getCachedTemplates(): List<Template>? {
        return sessionLocal.reportTemplates?.toDomain()
    }

    override fun generateReport(itemId: Long, name: String, template: Template, intervalFrom: Long, intervalTo: Long, pageOrientation: String): ReportResult {
        // This throw sits outside the try, so its finally does not run: the flag stays set for the
        // running report and no REPORT_READY event is sent.
        if (isInProgress) throw EnterpriseException()
        isInProgress = true

        try {
            // Clears any previously stored result before the remote request starts.
            reportsLocal.clear()
            val reportData = reportsRemote.generateReport(
                    itemId,
                    template.resourceId,
                    template.id.toLong(),
                    intervalFrom,
                    intervalTo,
                    sessionLocal.serverTimeWithZone.timeZone.rawOffset,
                    sessionLocal.lang,
                    pageOrientation,
                    sessionLocal.sid
            )

            // Runs after the report bytes arrive; if it throws, the report is not saved and the
            // error goes through the catch below.
            batchRemote.updateGeofencesLayers(sessionLocal.resourceId, sessionLocal.mapZones, sessionLocal.zonesFlag, sessionLocal.sid)
            val fromDate = dateFormat(intervalFrom)
            val tillDate = dateFormat(intervalTo)

            // A range inside one calendar day collapses to a single date; otherwise both dates are
            // joined by a hyphen, giving a file name like name_template_from-till.pdf.
            val dates = if (fromDate == tillDate) fromDate else "$fromDate-$tillDate"
            val reportResult = reportsLocal.updateReportResult(reportData, "${name}_${template.name}_$dates.pdf")

            return ReportResult(reportResult)
        } catch (e: Exception) {
            // EnterpriseException is converted to its domain form; any other exception is rethrown
            // unchanged.
            val domainError = if(e is EnterpriseException) e.toDomain() else e
            throw domainError
        } finally {
            isInProgress = false
            eventObservable.notify(Event.REPORT_READY)
        }

    }

    override fun isReportAvailable(): Boolean {
        return !isInProgress
    }

    /**
     * Fetched remotely on every call; nothing is cached.
     */
    override fun getReportsSettings(unitId: Long): ReportsSettings {
        return reportsRemote.getReportsSettings(unitId, sessionLocal.sid).toDomain()
    }

    override fun getReportResult(): ReportResult {
        return ReportResult(reportsLocal.getReportResult())
    }


    /**
     * Formats epoch milliseconds as day.month.year in the JVM default time zone, since no zone is
     * set on the formatter; a new formatter is created per call.
     */
    fun dateFormat(timeMs: Long): String {
        return SimpleDateFormat("dd.MM.yyyy", Locale.US).format(timeMs).toString()
    }
}
