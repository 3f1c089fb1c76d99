/*
 * Drives the geofence screens of the running app through AppHarness and checks what the harness's
 * server then holds for resource 1002. The private extensions find views by text or id on the
 * topmost shown screen, open a row's long-press popup menu, type and tap. They idle the main
 * looper after each action so the UI settles before the next step. Server results are polled with
 * runUntil, and assertCircle and zoneShown read the zone JSON and the user's custom property. The
 * last test builds SettingsDataRepository directly from fakes instead of the UI.
 */
package com.jalberix.wialon.geofences

import android.content.DialogInterface
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.data.repository.SettingsDataRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.fake
import com.jalberix.wialon.presentation.geofences.geofencedetails.CircleGeoFence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import kotlin.math.cos
import kotlin.math.pow

@RunWith(RobolectricTestRunner::class)
class GeoFencesTest {

    private fun AppHarness.idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every UI test starts here: it waits for the units list, opens the Geofences tab and returns
     * once the zone "Client site" is listed.
     */
    private fun AppHarness.geoFences() {
        waitFor("Truck 01")
        click("Geofences")
        waitFor("Client site")
    }

    private fun AppHarness.menu(name: String, itemId: Int) {
        waitFor(name)
        // The label itself is usually not long-clickable, so the walk climbs the parents to the
        // first one that is, normally the row; v!! fails the test when no such view exists.
        var v: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == name }
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
        // Acts on the popup the long click just opened; the idle that follows lets the chosen
        // action run before the caller checks anything.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** The shown view with [id] of the screen on top */
    private fun AppHarness.top(id: Int): View {
        var found: View? = null
        // Polls because the screen may still be opening when this is called; once the loop ends
        // the !! below cannot fail.
        runUntil("view $id") { found = lastShown(activity.window.decorView, id); found != null }
        return found!!
    }

    /**
     * Searches depth-first from the last child to the first, so the view drawn on top wins when a
     * screen underneath still holds the same id. Hidden subtrees are skipped whole, and a group
     * matches itself only when none of its children did.
     */
    private fun lastShown(v: View, id: Int): View? = when {
        !v.isShown -> null
        v is ViewGroup -> (v.childCount - 1 downTo 0).asSequence().mapNotNull { lastShown(v.getChildAt(it), id) }.firstOrNull()
            ?: v.takeIf { it.id == id }
        else -> v.takeIf { it.id == id }
    }

    private fun AppHarness.tap(id: Int) {
        top(id).performClick()
        idle()
    }

    private fun AppHarness.type(id: Int, text: String) = (top(id) as EditText).setText(text)

    /** Asserts the server's circle [zone]: its centre at [lat], [lon] and its radius [r] m, each to [tolerance] m (a screen pixel) */
    private fun assertCircle(zone: JsonObject, lat: Double, lon: Double, r: Double, tolerance: Double) {
        val p = zone["p"].asJsonArray[0].asJsonObject
        // distanceBetween writes the metres into the one-element array; the server stores latitude
        // as y and longitude as x.
        val d = FloatArray(1).also { Location.distanceBetween(lat, lon, p["y"].asDouble, p["x"].asDouble, it) }[0]
        assertEquals("centre off by", 0.0, d.toDouble(), tolerance)
        assertEquals("radius", r, p["r"].asDouble, tolerance)
    }

    private fun AppHarness.zoneNames() = server.item(1002).getAsJsonObject("zl").entrySet().map { it.value.asJsonObject["n"].asString }

    /**
     * A zone missing from znsvlist counts as 0 and so reads as hidden; only bit 0 of the stored
     * number is tested, so 3 reads as shown and 2 as hidden.
     */
    private fun AppHarness.zoneShown(zoneId: Long) =
        (JsonParser.parseString(server.customProperty(1001, "znsvlist")).asJsonObject["e"].asJsonObject["1002_$zoneId"]?.asInt ?: 0) and 1 == 1

    @Test
    fun `G1 a geofence is hidden, deleted and copied on the server`() {
        AppHarness().use { app ->
            app.geoFences()
            app.menu("Depot", R.id.itemMakeVisibility)
            // Hiding is confirmed on the server's znsvlist property, not on the screen.
            app.runUntil("Depot hidden") { !app.zoneShown(1) }
            // Delete asks for confirmation first, so the positive button of the latest dialog is
            // clicked to go through with it.
            app.menu("Client site", R.id.itemDelete)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            app.runUntil("Client site deleted") { app.server.zone(1002, 3) == null }
            app.menu("City centre", R.id.itemCopyGeofence)
            app.runUntil("the copy") { "City centre (copy)" in app.zoneNames() }
        }
    }

    @Test
    fun `G2 a circle geofence is created with its name where the user centred it`() {
        AppHarness().use { app ->
            app.geoFences()
            app.tap(R.id.addGeofencesButton)
            app.type(R.id.nameEditText, "Warehouse")
            // After Done the editing map opens; the camera is then moved so the circle should end
            // up centred on 53.93, 27.58, and idle lets the move reach the screen.
            app.tap(R.id.editDone)
            (app.top(R.id.mapView) as MapView).getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(53.93, 27.58), 15f)) }
            app.idle()
            // the metres a pixel spans there at zoom 15: Web Mercator tiles of 256 dp
            val pixel = 40_075_016.686 * cos(Math.toRadians(53.93)) / (256 * app.app.resources.displayMetrics.density * 2.0.pow(15))
            // circleRadius is in pixels, so multiplying by the metres per pixel gives the radius
            // in metres the server should receive.
            val radius = (app.top(R.id.circleGeofence) as CircleGeoFence).circleRadius * pixel
            app.tap(R.id.saveGeofenceButton)
            app.runUntil("created") { "Warehouse" in app.zoneNames() }
            val zone = app.server.item(1002).getAsJsonObject("zl").entrySet().map { it.value.asJsonObject }.first { it["n"].asString == "Warehouse" }
            // The zone's t must be 3 and its first point's r must equal the zone's w; both are
            // compared in one list.
            assertEquals(listOf(3L, zone["w"].asLong), listOf(zone["t"].asLong, zone["p"].asJsonArray[0].asJsonObject["r"].asLong))
            assertCircle(zone, 53.93, 27.58, radius, pixel)
        }
    }

    @Test
    fun `G2 G4 an edited geofence keeps its new name and zoom range and its circle on the server`() {
        AppHarness().use { app ->
            app.geoFences()
            app.menu("Depot", R.id.itemEditGeofence)
            app.tap(R.id.nameTextView)
            app.type(R.id.nameEditText, "Main depot")
            app.tap(R.id.editDone)
            app.tap(R.id.visibilityTextView)
            app.type(R.id.minVisibilityTextView, "5")
            app.type(R.id.maxVisibilityTextView, "25")
            // The max field refuses 25 and is left empty, so the test then types a value it
            // accepts.
            assertEquals("", (app.top(R.id.maxVisibilityTextView) as EditText).text.toString())
            app.type(R.id.maxVisibilityTextView, "15")
            app.tap(R.id.editDone)
            // Dividing the known 300 m by the radius drawn in pixels gives the metres per pixel at
            // the edit screen's zoom, used as the tolerance.
            val pixel = 300.0 / (app.top(R.id.circleGeofence) as CircleGeoFence).circleRadius // the circle drawn for its 300 m
            app.tap(R.id.saveGeofenceButton)
            // Polls on the new name because the save reaches the server asynchronously.
            app.runUntil("updated") { app.server.zone(1002, 1)["n"].asString == "Main depot" }
            val zone = app.server.zone(1002, 1)
            // The fields took 5 and 15, and the server receives one less in each.
            assertEquals(listOf(4, 14), listOf(zone["min"].asInt, zone["max"].asInt)) // Wialon counts zoom levels from 0
            assertCircle(zone, 53.9023, 27.5619, 300.0, pixel)
        }
    }

    @Test
    fun `G3 the description is edited from the list`() {
        AppHarness().use { app ->
            app.geoFences()
            app.menu("Depot", R.id.itemShowDescription)
            // The description dialog is opened from the list's menu, and Done saves it without
            // opening the editing screen.
            app.type(R.id.descriptionEditText, "Gate B, night entrance")
            app.tap(R.id.editDone)
            app.runUntil("described") { app.server.zone(1002, 1)["d"].asString == "Gate B, night entrance" }
        }
    }

    @Test
    fun `G5 a notification is created for a geofence`() {
        AppHarness().use { app ->
            app.geoFences()
            app.menu("Depot", R.id.itemCreateNotification)
            app.type(R.id.nameEditText, "Depot watch")
            app.tap(R.id.editDone)
            app.tap(R.id.unitsTextView)
            app.click("Truck 01")
            app.tap(R.id.editDone)
            app.tap(R.id.saveGeofenceNotificationButton)
            app.runUntil("notification") { app.server.item(1002).getAsJsonObject("unf").entrySet().any { it.value.asJsonObject["n"].asString == "Depot watch" } }
            val n = app.server.item(1002).getAsJsonObject("unf").entrySet().map { it.value.asJsonObject }.first { it["n"].asString == "Depot watch" }
            // The trigger must be of type geozone and name the zone as resource and zone id joined
            // by an underscore, here 1002_1; un must list only unit 2001, the unit picked above.
            assertEquals(listOf("geozone", "1002_1"), n["trg"].asJsonObject.let { listOf(it["t"].asString, it["p"].asJsonObject["geozone_ids"].asString) })
            assertEquals("[2001]", n["un"].toString())
        }
    }

    @Test
    fun `geofences may be edited only with the right in the current resource, then per resource`() {
        // SessionLocal is faked to answer just the two access queries, with access 0x2000000 for
        // resource 1002 and 0x1 for 1003; the other three dependencies are bare fakes.
        fun rights(current: Long) = SettingsDataRepository(RuntimeEnvironment.getApplication(),
            fake<SessionLocal>("getCurrentResourceAccess" to { current }, "getAllResourcesAccess" to { mutableMapOf(1002L to 0x2000000L, 1003L to 0x1L) }),
            fake(), fake(), fake()).canCrudGeoFences()
        // With current-resource access 0x1 the result is an empty map, not a map of false entries.
        assertEquals(emptyMap<Long, Boolean>(), rights(0x1))
        // With 0x2000000 every resource appears: true for 1002, whose access is 0x2000000, and
        // false for 1003, whose access is 0x1.
        assertEquals(mapOf(1002L to true, 1003L to false), rights(0x2000000))
    }
}
