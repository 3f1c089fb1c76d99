/*
 * Robolectric tests for the Reports tab, from the form through execution on the server to the PDF
 * viewer, sharing, badges and error paths. Most tests open the tab, wait for the default template
 * and group, then change a field through its picker or dialog. Execution writes exactly one file
 * under filesDir/reports, which execute reads back and the share test expects to see in the
 * content URI. The server's clock and sessions are changed through a system property and server
 * helpers to steer what the report contains or whether it fails.
 */
package com.jalberix.wialon.reports

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import com.github.barteksc.pdfviewer.PDFView
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Reports tab (J1–J6): the report is executed and exported as PDF by the stand-in server from its stored messages. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {


    /**
     * Returns once the default template "Fleet summary" and the group "Delivery fleet" are both
     * shown, the starting state the later tests change.
     */
    private fun AppHarness.openReports() {
        waitFor("Truck 01")
        clickId(R.id.reportsItem)
        runUntil("the default template and group") { "Fleet summary" in it && "Delivery fleet" in it }
    }

    /** Executes and waits for the viewer; gives the exported PDF's text */
    private fun AppHarness.execute(): String {
        clickId(R.id.executeButton)
        runUntil("the report viewer") { t -> t.any { it.endsWith(".pdf") } }
        // single() requires exactly one exported report in the directory, so a second execution in
        // the same test would make this throw.
        val file = File(app.filesDir, "reports").listFiles()!!.single()
        // ISO-8859-1 maps every byte to one char, so the binary PDF reads back without decoding
        // errors and its text operators can be searched as strings.
        return file.readText(Charsets.ISO_8859_1)
    }

    @Test
    fun `the Reports tab runs the default group report and the viewer shows the exported PDF`() {
        // the server's clock at 09:00 UTC today (noon on the server), so that its last hour's trip lies within the day
        val utc = System.currentTimeMillis() / 1000
        // The shift in seconds moves the server's clock to 09:00 UTC today. For example, at 15:00
        // UTC the value is 9h minus 15h, that is -21600, and before 09:00 it is positive.
        System.setProperty("stubwialon.clock.shift", (utc / 86400 * 86400 + 9 * 3600 - utc).toString())
        AppHarness().use { app ->
            app.openReports()
            val pdf = app.execute()
            assertTrue(pdf.startsWith("%PDF"))
            assertTrue(pdf, "(Report: Fleet summary)" in pdf && "(Object: Delivery fleet)" in pdf && "(Trips)" in pdf)
            // The viewer shows the file name, which starts with the object name and the template
            // name joined by underscores.
            assertTrue(app.texts().single { it.endsWith(".pdf") }.startsWith("Delivery fleet_Fleet summary_"))
            assertTrue(app.find(app.activity.window.decorView) { it is PDFView } != null)
        }
    }

    @Test
    fun `the viewer shares the PDF through the FileProvider`() {
        AppHarness().use { app ->
            app.openReports()
            app.execute()
            val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } }
            // A resolver for ACTION_CHOOSER is registered so the chooser intent started by the
            // share button can resolve in Robolectric.
            shadowOf(app.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
            app.clickId(R.id.shareImageButton)
            // The chooser wraps the real send intent in EXTRA_INTENT, and the PDF's URI is read
            // from that inner intent.
            val send = shadowOf(app.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            // The authority equals the package name, and the path maps the reports directory under
            // filesDir.
            assertEquals("com.jalberix.wialon", uri.authority)
            assertEquals("/reports/" + File(app.app.filesDir, "reports").listFiles()!!.single().name, uri.path)
        }
    }

    @Test
    fun `a report finished on another tab puts a badge on Reports and opens on return`() {
        AppHarness().use { app ->
            app.openReports()
            val tab = app.view(R.id.reportsItem) as ViewGroup
            // The badge shows up as an extra child view of the tab item, so the count is taken
            // before executing.
            val children = tab.childCount
            app.clickId(R.id.executeButton)
            app.clickId(R.id.unitsItem)
            // The report is started and the Units tab is opened before it finishes, so completion
            // happens while Reports is not shown.
            app.runUntil("the reports badge") { tab.childCount > children }
            app.clickId(R.id.reportsItem)
            app.runUntil("the report viewer") { t -> t.any { it.startsWith("Delivery fleet_Fleet summary_") } }
        }
    }

    @Test
    fun `Make report in a unit's menu opens Reports with a template bound to the unit and the unit`() {
        AppHarness().use { app ->
            app.waitFor("Van 02")
            var row: View? = app.find(app.activity.window.decorView) { it is TextView && it.text.toString() == "Van 02" }
            while (row != null && !row.isLongClickable) row = row.parent as? View
            row!!.performLongClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // The menu item is delivered straight to the popup's click listener that Robolectric
            // recorded.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.itemMakeReport))
            // The unit-bound template is "Trips" and the object is the unit itself, not the group.
            app.runUntil("the unit's report form") { "Trips" in it && "Van 02" in it && "Delivery fleet" !in it }
        }
    }

    @Test
    fun `the template picker lists only unit and group templates and switches to units`() {
        AppHarness().use { app ->
            app.openReports()
            app.clickId(R.id.templateTextView)
            val list = app.runUntil("the templates") { "Trips" in it }
            // "Drivers" is expected to be left out of the picker because it is neither a unit
            // template nor a group template.
            assertFalse("Drivers" in list)
            app.click("Trips")
            // Switching to a unit template replaces the group with a unit, here "Car 03".
            val shown = app.runUntil("the unit") { "Trips" in it && "Car 03" in it }
            assertFalse("Delivery fleet" in shown)
        }
    }

    @Test
    fun `the unit picker picks the unit the report is made for`() {
        AppHarness().use { app ->
            app.openReports()
            app.clickId(R.id.templateTextView)
            app.click("Trips")
            app.waitFor("Car 03")
            app.clickId(R.id.itemTextView)
            app.runUntil("the units") { it.containsAll(listOf("Truck 01", "Van 02")) }
            app.click("Van 02")
            val pdf = app.execute()
            assertTrue(pdf, "(Object: Van 02)" in pdf && "(Report: Trips)" in pdf)
        }
    }

    @Test
    fun `the interval menu and the date-time picker set the interval the report covers`() {
        AppHarness().use { app ->
            app.openReports()
            app.clickId(R.id.intervalButton)
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.intervalYesterday))
            // Yesterday is computed at UTC+3, the offset whose date the interval label is expected
            // to show.
            val yesterday = LocalDate.now(ZoneOffset.ofHours(3)).minusDays(1)
            app.waitFor(yesterday.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
            app.clickId(R.id.toTextView)
            app.waitFor("End of interval")
            app.clickId(R.id.switchButton)
            (app.view(R.id.timePicker) as TimePicker).apply { hour = 12; minute = 30 }
            app.clickId(R.id.btn_ok)
            app.waitFor(yesterday.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " 12:30")
            val pdf = app.execute()
            // The end is expected to cover the whole chosen minute, through second 59.
            assertTrue(pdf, "(Interval beginning: $yesterday 00:00:00)" in pdf && "(Interval end: $yesterday 12:30:59)" in pdf)
            // No messages fall into yesterday's interval, but the report still runs and exports.
            assertTrue(pdf, "(Messages: 0)" in pdf)
        }
    }

    @Test
    fun `the orientation dialog sets the page orientation`() {
        AppHarness().use { app ->
            app.openReports()
            app.waitFor("Landscape")
            app.clickId(R.id.orientationTextView)
            app.clickId(R.id.portraitRadioButton)
            app.clickId(R.id.btn_ok)
            app.runUntil("portrait") { "Portrait" in it && "Landscape" !in it }
        }
    }

    @Test
    fun `units the Reports tab can't load leave no progress spinning`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            UrlSource.mainApiUrl = "http://localhost:1" // the server can no longer be reached
            app.clickId(R.id.reportsItem)
            // Looking up the execute button makes the test wait until the Reports screen is shown.
            app.view(R.id.executeButton)
            val end = System.currentTimeMillis() + 3000
            // The loop just lets the app run for about three seconds, long enough for the failed
            // unit load to come back.
            app.runUntil("the units' failure") { System.currentTimeMillis() > end }
            // No progress bar may remain in the view tree after the failure.
            assertTrue(app.find(app.activity.window.decorView) { it.id == R.id.progressBar } == null)
        }
    }

    @Test
    fun `a report the server refuses shows the no-data alert and enables execute again`() {
        AppHarness().use { app ->
            app.openReports()
            // With the sessions dropped, the server is expected to refuse the report request.
            app.server.expireSessions()
            app.clickId(R.id.executeButton)
            app.waitFor("No data for the report")
            // After the refusal the execute button must be enabled again, so the user can retry.
            assertTrue(app.view(R.id.executeButton).isEnabled)
        }
    }
}
