/*
 * Writes one report's bytes into a reports folder under the app's files directory and keeps the
 * stored name so getReportResult can rebuild its path. Each new report deletes the folder's
 * earlier files first, and clear empties the folder and forgets the name.
 */
package com.jalberix.wialon.local.reports

import android.content.Context
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import java.io.File
import java.io.FileOutputStream
import kotlin.KotlinNullPointerException

class ReportsStorage(val context: Context) : ReportsLocal {

    private val REPORT_RESULT_FILENAME = "reportResult.pdf"
    private val REPORT_RESULT_DIRNAME = "/reports/"
    private var currentReportFileName: String = REPORT_RESULT_FILENAME
    private val ignoreSymbols = "[\\*<>/:|\"]"

    override fun updateReportResult(reportData: ByteArray, fileName: String): String {
        val dir = File(context.filesDir, REPORT_RESULT_DIRNAME)

        if (!dir.exists()) {
            dir.mkdir()
        } else {
            // Must run before the name is assigned below, because clear also blanks
            // currentReportFileName.
            clear()
        }
        // Each character in the set becomes a space, so "Trip: A/B" becomes "Trip  A B".
        currentReportFileName = fileName.replace(Regex(ignoreSymbols), " ")
        val pdfFile = File(dir, currentReportFileName)
        FileOutputStream(pdfFile).use {
            it.write(reportData)
        }
        return pdfFile.absolutePath
    }

    override fun getReportResult(): String {
        // The name is empty after clear, so asking for a path then throws.
        if (currentReportFileName.isEmpty()) {
            throw KotlinNullPointerException()
        }
        val dir = File(context.filesDir, REPORT_RESULT_DIRNAME)
        val filePath = File(dir, currentReportFileName)
        return filePath.absolutePath
    }

    override fun clear() {
        val dir = File(context.filesDir, REPORT_RESULT_DIRNAME)

        if (dir.exists()) {
            dir.listFiles()?.forEach {
                it.delete()
            }
        }
        currentReportFileName = ""
    }

    private fun makeDir(): File {
        val dir = File(context.filesDir, REPORT_RESULT_DIRNAME)
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }
}
