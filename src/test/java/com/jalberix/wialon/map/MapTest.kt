/*
 * Checks the map tab against the harness's units: the markers and clusters drawn on the GoogleMap,
 * search from the map screen, clustering with Group units, and the my-location permission flow.
 * Drawn markers are read through drawn, and a marker counts as a cluster when its tag is a
 * Cluster. Each step polls with runUntil until the map or the screen reaches the expected state.
 */
package com.jalberix.wialon.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.EditText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.drawn
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapTest {

    /**
     * Waits for the units list first, then opens the map tab and polls until the harness has a
     * map.
     */
    private fun AppHarness.openMap() {
        waitFor("Truck 01")
        clickId(R.id.mapItem)
        runUntil("the map") { map() != null }
    }

    private fun GoogleMap.markers() = drawn<Marker>("markers")

    /** The clusters the app drew, as the unit names in each */
    private fun GoogleMap.clusters(): List<Set<String>> =
        markers().mapNotNull { (it.tag as? Cluster<*>)?.items?.map { m -> m.toString().substringAfter("name=").substringBefore(",") }?.toSet() }

    @Test
    fun `map tab shows all monitored units and finds one by search`() {
        AppHarness().use { app ->
            app.openMap()
            // clusters() keeps only markers tagged with a Cluster and names each unit by the text
            // between "name=" and the next comma of its toString, so "…name=Van 02, …" gives "Van
            // 02"; three single sets mean no grouping.
            app.runUntil("unit markers") { app.map()?.clusters()?.size == 3 }
            assertEquals(setOf(setOf("Truck 01"), setOf("Van 02"), setOf("Car 03")), app.map()!!.clusters().toSet())
            (app.find(app.activity.window.decorView) { it.id == R.id.searchEditText } as EditText).setText("car")
            // The lowercase query "car" finds Car 03 and drops Truck 01 from the screen.
            val found = app.runUntil("found") { "Car 03" in it && "Truck 01" !in it }
            app.click("Car 03")
            // The unit card shows more texts than the search result, History among them.
            app.runUntil("the unit card") { it.size > found.size && "History" in it }
        }
    }

    @Test
    fun `with Group units on, zooming out gathers the units into one cluster and zooming in parts them again`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            app.click("Settings")
            app.click("Group units")
            // the map reads the setting when it opens: wait until it is stored
            app.runUntil("stored") { (app.provided("provideSessionLocalProvider") as SessionLocal).isGroupUnits }
            app.click("Units")
            app.openMap()
            // flatten counts the units across all clusters, whatever grouping the opening zoom
            // gives.
            app.runUntil("unit markers") { app.map()?.clusters()?.flatten()?.size == 3 }
            app.map()!!.moveCamera(CameraUpdateFactory.zoomTo(6f))
            // At zoom 6 the three units must share a single cluster.
            app.runUntil("one cluster") { app.map()!!.clusters() == listOf(setOf("Truck 01", "Van 02", "Car 03")) }
            app.map()!!.moveCamera(CameraUpdateFactory.zoomTo(16f))
            app.runUntil("single units") { app.map()!!.clusters().toSet() == setOf(setOf("Truck 01"), setOf("Van 02"), setOf("Car 03")) }
        }
    }

    @Test
    fun `my location asks for the permission, a denial changes nothing, a grant shows and follows the device's location`() {
        AppHarness().use { app ->
            app.openMap()
            // The system's permission request lists the names under this key; the result must echo
            // them beside REQUEST_PERMISSIONS_RESULTS.
            val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
            /** Taps my location and answers the system's permission request with [result] */
            fun answer(result: Int) {
                app.clickId(R.id.targetImageView)
                val request = shadowOf(app.activity).nextStartedActivityForResult.intent
                assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.getStringArrayExtra(names)!!.toList())
                // The shadow grants the permission before the result arrives, so the app's own
                // permission check then agrees with the result.
                if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(names, request.getStringArrayExtra(names))
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
                shadowOf(Looper.getMainLooper()).idle()
            }
            val locations = shadowOf(app.app.getSystemService(LocationManager::class.java))
            answer(PackageManager.PERMISSION_DENIED)
            // After the denial the app has asked for no GPS updates.
            assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
            answer(PackageManager.PERMISSION_GRANTED)
            val here = LatLng(53.95, 27.65)
            app.runUntil("the my-location marker") {
                // The location is simulated again on every poll, since the app may start listening
                // only after it has handled the grant.
                locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = here.latitude; longitude = here.longitude })
                app.map()!!.markers().any { it.position == here }
            }
            // The camera follows the device's location to the same point.
            assertEquals(here, app.map()!!.cameraPosition.target)
        }
    }
}
