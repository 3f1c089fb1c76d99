package com.jalberix.wialon.map

import android.Manifest
import android.widget.EditText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.Marker
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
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

    private fun AppHarness.openMap() {
        waitFor("Truck 01")
        clickId(R.id.mapItem)
        runUntil("the map") { map() != null }
    }

    /** The shown map (the app may replace it when its settings load) */
    private var shownMap: GoogleMap? = null

    private fun AppHarness.map(): GoogleMap? {
        (find(activity.window.decorView) { it is MapView } as? MapView)?.getMapAsync { shownMap = it }
        return shownMap
    }

    /** The clusters the app drew, as the unit names in each */
    @Suppress("UNCHECKED_CAST")
    private fun GoogleMap.clusters(): List<Set<String>> =
        (GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(this) as List<Marker>)
            .mapNotNull { (it.tag as? Cluster<*>)?.items?.map { m -> m.toString().substringAfter("name=").substringBefore(",") }?.toSet() }

    @Test
    fun `map tab shows all monitored units and finds one by search`() {
        AppHarness().use { app ->
            app.openMap()
            app.runUntil("unit markers") { app.map()?.clusters()?.size == 3 }
            assertEquals(setOf(setOf("Truck 01"), setOf("Van 02"), setOf("Car 03")), app.map()!!.clusters().toSet())
            (app.find(app.activity.window.decorView) { it.id == R.id.searchEditText } as EditText).setText("car")
            val found = app.runUntil("found") { "Car 03" in it && "Truck 01" !in it }
            app.click("Car 03")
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
            app.runUntil("unit markers") { app.map()?.clusters()?.flatten()?.size == 3 }
            app.map()!!.moveCamera(CameraUpdateFactory.zoomTo(6f))
            app.runUntil("one cluster") { app.map()!!.clusters() == listOf(setOf("Truck 01", "Van 02", "Car 03")) }
            app.map()!!.moveCamera(CameraUpdateFactory.zoomTo(16f))
            app.runUntil("single units") { app.map()!!.clusters().toSet() == setOf(setOf("Truck 01"), setOf("Van 02"), setOf("Car 03")) }
        }
    }

    @Test
    fun `my location asks for the location permission`() {
        AppHarness().use { app ->
            app.openMap()
            app.clickId(R.id.targetImageView)
            assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(app.activity).lastRequestedPermission.requestedPermissions)
        }
    }
}
