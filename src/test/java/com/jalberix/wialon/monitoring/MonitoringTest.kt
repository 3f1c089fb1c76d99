/*
 * Covers the units list, groups, choosing monitored units, the unit card and the share actions of
 * a long-pressed unit. Helpers find views in the activity's decor view by text or id, open popup
 * menus and take started activities from the Robolectric shadow, and they idle the main looper
 * after each action. Results are checked on the screen and on the harness's server. The card test
 * shifts the server's clock through a system property set before the harness starts.
 */
package com.jalberix.wialon.monitoring

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.drawn
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.presentation.support.views.CheckableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class MonitoringTest {

    private fun AppHarness.longClick(text: String) {
        waitFor(text)
        // The label is found by exact text, and the walk climbs to the first long-clickable
        // ancestor, normally the row; v!! fails when there is none.
        var v: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The first CheckableLayout that holds a TextView with exactly this name, or null when none is
     * on screen.
     */
    private fun AppHarness.row(name: String) = find(activity.window.decorView) { row ->
        row is CheckableLayout && find(row) { it is TextView && it.text.toString() == name } != null
    } as CheckableLayout?

    private fun AppHarness.menu(itemId: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // A disabled menu item fails the test instead of being silently skipped.
        assertTrue(popup.menu.findItem(itemId).isEnabled)
        popup.menu.performIdentifierAction(itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AppHarness.search(text: String) {
        (find(activity.window.decorView) { it.id == R.id.searchEditText } as EditText).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AppHarness.sharedIntent(): Intent {
        var chooser: Intent? = null
        // nextStartedActivity removes each intent it returns, so successive calls take successive
        // started activities.
        runUntil("a started activity") { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        return chooser!!
    }

    @Test
    fun `units list shows the monitored units with the time since their last message and filters by search`() {
        AppHarness().use { app ->
            val texts = app.runUntil("units with times and addresses") {
                // Three relative times must show, along with two address texts: one plain address
                // and one giving a distance from an address.
                it.count { t -> t.endsWith("min ago") } == 3 && "Kalinovskogo St 1, Minsk" in it && "1185 m from Nezavisimosti Ave 4, Minsk" in it
            }
            // No unit's last message is shown as days old.
            assertTrue(texts.none { it.endsWith("d ago") })
            app.search("van")
            val found = app.runUntil("filtered") { "Truck 01" !in it }
            assertTrue("Van 02" in found && "Car 03" !in found)
        }
    }

    @Test
    fun `groups tab lists the group with its units`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            app.click("Groups")
            // waitFor returns the screen's texts, which must include "2" once the group is listed.
            assertTrue("2" in app.waitFor("Delivery fleet"))
            app.click("Delivery fleet")
            val texts = app.runUntil("units of the group") { "Truck 01" in it && "Van 02" in it }
            assertFalse("Car 03" in texts)
        }
    }

    @Test
    fun `choosing monitored units stores them in the user's properties`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            app.view(R.id.contentVisibilityButton).performClick()
            app.runUntil("visibility list") { app.row("Car 03") != null }
            // Car 03 cannot be chosen until the monitoring switch is turned.
            assertFalse(app.row("Car 03")!!.isEnabled)
            app.view(R.id.monitoringSwitch).performClick()
            // After the switch Truck 01 is already checked and Car 03 becomes enabled.
            app.runUntil("the mobile list") { app.row("Truck 01")!!.isChecked && app.row("Car 03")!!.isEnabled }
            app.row("Car 03")!!.performClick()
            app.view(R.id.doneImageButton).performClick()
            // After adding Car 03 the user's m_monu property lists all three unit ids.
            app.runUntil("stored") { app.server.customProperty(1001, "m_monu") == "[2001,2002,2003]" }
            app.runUntil("the units list with the added unit") { "Select units" !in it && "Car 03" in it }
        }
    }

    @Test
    fun `unit card info tab shows sensors and counters, history tab the day's rows, and a tapped trip its track`() {
        // the server's clock at 09:00 UTC today (noon on the server), so that its last hour's trip lies within the day
        val utc = System.currentTimeMillis() / 1000
        // The shift in seconds moves the clock to 09:00 UTC of the current day: at 50 000 s into
        // the day it is 32 400 − 50 000 = −17 600. It is set before AppHarness starts.
        System.setProperty("stubwialon.clock.shift", (utc / 86400 * 86400 + 9 * 3600 - utc).toString())
        AppHarness().use { app ->
            app.click("Truck 01")
            app.click("Sensors")
            assertTrue(app.runUntil("sensors") { "Board voltage" in it }.containsAll(listOf("12.6 V", "Fuel tank", "56.0 l", "Ignition", "Off")))
            app.click("History")
            val list = app.view(R.id.eventsRecyclerView) as RecyclerView
            // Four events: the day's total, a parking, the trip and the parking since.
            app.runUntil("history events") { list.adapter!!.itemCount == 4 }
            // each row as its title and value: the day's total, a parking, the trip and the parking since
            fun row(i: Int) = list.findViewHolderForAdapterPosition(i)?.itemView
            // RecyclerView binds only visible rows, so each row is scrolled to and waited for
            // before its texts are read.
            val rows = (0 until 4).map { i -> list.scrollToPosition(i); app.runUntil("row $i") { row(i) != null }; app.texts(row(i)!!) }
            val times = Regex("\\d+:\\d\\d [AP]M – \\d+:\\d\\d [AP]M")
            val now = (app.provided("provideSessionLocalProvider") as SessionLocal).serverTimeWithZone
            // The first row shows the server's date in the device's date format, in the server's
            // zone, then the day's distance and time.
            assertEquals(listOf(DateFormat.getDateFormat(app.app).apply { timeZone = now.timeZone }.format(now.timeInMs), "3.81 km, 25:00"), rows[0])
            // Both parkings show a from–to time range as their title.
            assertTrue(rows.toString(), times.matches(rows[1][0]) && times.matches(rows[3][0]))
            assertTrue(rows.toString(), times.matches(rows[2][0]) && rows[2][1] == "3.81 km")
            // the trip's track (over its border line) with its start and finish markers on the unit's map
            row(2)!!.performClick()
            app.runUntil("the trip's track") { app.map()?.drawn<Polyline>("polylines")?.isNotEmpty() == true }
            val track = app.map()!!.drawn<Polyline>("polylines")[0].points
            assertEquals(53.9023, track.first().latitude, 1e-6)
            // The unit's map holds markers at both the track's first and last points.
            assertTrue(app.map()!!.drawn<Marker>("markers").map { it.position }.containsAll(listOf(track.first(), track.last())))
        }
    }

    @Test
    fun `share location creates a locator link for the chosen time`() {
        AppHarness().use { app ->
            app.longClick("Truck 01")
            app.menu(R.id.itemShareLocation)
            // Picks one hour as the link's lifetime before the chooser opens.
            app.click("1 h")
            val chooser = app.sharedIntent()
            val url = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The link is built on the server's base URL with any trailing slash removed.
            assertTrue(url, url.startsWith(app.server.baseUrl().trimEnd('/') + "/locator/index.html?t="))
        }
    }

    @Test
    fun `navigation apps and copy coordinates use the unit's position`() {
        AppHarness().use { app ->
            val geo = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.navigator"; name = "Nav" } }
            // Registers a navigation app for the unit's geo URI so the chooser lists it.
            shadowOf(app.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("geo:53.9201,27.6105?z=0")), geo)
            app.longClick("Truck 01")
            app.menu(R.id.itemNavigationApps)
            val nav = app.sharedIntent()
            // The chooser's first initial intent carries the geo URI with the unit's position.
            assertEquals("geo:53.9201,27.6105?z=0", (nav.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent).data.toString())
            app.longClick("Truck 01")
            app.menu(R.id.copyCoordinates)
            val copy = app.sharedIntent()
            // The copied coordinates use seven decimal places, separated by a comma and a space.
            assertEquals("53.9201000, 27.6105000", copy.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
