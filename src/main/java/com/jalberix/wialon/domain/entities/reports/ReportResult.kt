/*
 * Wraps one immutable file string as the result of a report.
 */
package com.jalberix.wialon.domain.entities.reports

data class ReportResult(val file: String)
