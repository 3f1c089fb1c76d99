/*
 * Robolectric tests for the dashboard tab: counts of units by connection and motion, per-geofence
 * counts, and the unit lists pushed when a card is tapped. Screens pushed on top are read as the
 * last child of the controller container. Two tests add a message on the server and wait for the
 * counts or lists to follow it.
 */
package com.jalberix.wialon.dashboard

import android.view.ViewGroup
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /**
     * Returns only once the geofence card and the motion cards have both rendered, so counts read
     * from the result are final.
     */
    private fun AppHarness.dashboard(): List<String> {
        waitFor("Truck 01")
        click("Dashboard")
        return runUntil("the dashboard") { "Client site" in it && "Moving" in it }
    }

    /** The texts of the screen pushed last, waiting until [done] */
    private fun AppHarness.top(done: (List<String>) -> Boolean): List<String> {
        val container = activity.findViewById<ViewGroup>(R.id.controllerContainer)
        var texts = emptyList<String>()
        // The texts are read again on each poll, so the result is whatever the top screen shows
        // when done first returns true.
        runUntil("the pushed screen") { texts = texts(container.getChildAt(container.childCount - 1)); done(texts) }
        return texts
    }

    /**
     * Each card's count is the text right after its title. If the title is missing, indexOf gives
     * -1 and this returns texts[0] rather than failing.
     */
    private fun count(texts: List<String>, title: String) = texts[texts.indexOf(title) + 1]

    @Test
    fun `H1 the dashboard counts the units by connection and motion and the units in geofences`() {
        AppHarness().use { app ->
            val texts = app.dashboard()
            // Three units online and none offline; two stationary and one moving; one unit inside
            // "Client site".
            assertEquals(listOf("3", "0", "2", "1", "1"), listOf("Online", "Offline", "Stationary", "Moving", "Client site").map { count(texts, it) })
        }
    }

    @Test
    fun `H2 a state card lists the units in that state, and a state with none says so`() {
        AppHarness().use { app ->
            app.dashboard()
            app.click("Moving")
            val units = app.top { "Car 03" in it }
            // Only the known unit names are compared, so headers and other labels on the screen do
            // not affect the assertion.
            assertEquals(listOf("Car 03"), units.filter { it in listOf("Truck 01", "Van 02", "Car 03") })
            app.activity.onBackPressed()
            app.click("Offline")
            // The Offline count is 0, so its list must show the empty text.
            app.top { "No units" in it }
        }
    }

    @Test
    fun `H3 H4 see all lists the occupied geofences and one of them lists its units`() {
        AppHarness().use { app ->
            app.dashboard()
            app.clickId(R.id.geofencesButton)
            // The geofences screen shows only each occupied geofence's name and its unit count.
            assertEquals(listOf("Client site", "1"), app.top { "Client site" in it })
            app.click("Client site")
            val units = app.top { "Truck 01" in it }
            assertEquals(listOf("Truck 01"), units.filter { it in listOf("Truck 01", "Van 02", "Car 03") })
        }
    }

    @Test
    fun `a geofence's units list empties when its last unit leaves`() {
        AppHarness().use { app ->
            app.dashboard()
            app.clickId(R.id.geofencesButton)
            app.click("Client site")
            app.top { "Truck 01" in it }
            // A message at this position with speed 0 moves Truck 01 out of the geofence, so the
            // open list must update itself to empty.
            app.server.addMessage(2001, 53.889, 27.544, 0, emptyMap())
            val texts = app.top { "No units" in it }
            assertFalse("Truck 01" in texts || "1" in texts)
        }
    }

    @Test
    fun `a unit's new message moves it on the dashboard`() {
        AppHarness().use { app ->
            app.dashboard()
            app.server.addMessage(2002, 53.9023, 27.5619, 40, emptyMap())
            // Speed 40 makes Van 02 count as moving, so the Moving count goes from 1 to 2, and its
            // position puts it into "Depot".
            val texts = app.runUntil("Van 02 moving in the depot") { "Depot" in it && count(it, "Moving") == "2" }
            assertEquals("1", count(texts, "Depot"))
        }
    }
}
