/*
 * Local storage for a generated report: save its bytes under a file name, read the result back, or
 * clear it.
 */
package com.jalberix.wialon.data.repository.reports

import java.io.IOException

interface ReportsLocal {
    @Throws(IOException::class)
    fun updateReportResult(reportData: ByteArray, fileName: String): String

    fun getReportResult(): String
    fun clear()
}
