package com.jalberix.wialon.notifications

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.drawn
import com.jalberix.wialon.data.repository.SettingsDataRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.fake
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.fcm.PushService
import com.jalberix.wialon.presentation.notifications.NotificationsController
import com.jalberix.wialon.presentation.notifications.SwipeToDeleteCallback
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeSpeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * Runs 800 ms of main-looper time, so delayed posts run as well as immediate ones.
     */
    private fun AppHarness.settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))

    private fun AppHarness.lastView(id: Int): View {
        runUntil("view $id") { all(activity.window.decorView).any { v -> v.id == id } }
        // The last match belongs to the top screen, as pushed screens follow those below in the
        // view tree.
        return all(activity.window.decorView).last { it.id == id }
    }

    private fun AppHarness.tap(id: Int) = lastView(id).performClick().also { settle() }

    /**
     * Hidden views and all their children are skipped, so covered screens do not match.
     */
    private fun AppHarness.all(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the last shown view with [text]: pushed screens lie over the ones below */
    private fun AppHarness.tap(text: String, chip: Boolean = false) {
        // With chip set, only a Button matches, so a message text with the same words is not
        // taken.
        waitFor(text)
        var v: View? = all(activity.window.decorView).last { it is TextView && it.text.toString() == text && (!chip || it is Button) }
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle()
    }

    private fun AppHarness.type(id: Int, text: String) = (lastView(id) as EditText).setText(text).also { settle() }

    private fun all(r: Router): List<Controller> =
        r.backstack.flatMap { t -> listOf(t.controller()) + t.controller().childRouters.flatMap { all(it) } }

    /**
     * attachRouter returns the router already on the container; the last controller of the type is
     * the most recently pushed.
     */
    private inline fun <reified T : Controller> AppHarness.top(): T =
        all(Conductor.attachRouter(activity, activity.findViewById(R.id.controllerContainer), null)).filterIsInstance<T>().last()

    private fun AppHarness.openFeed() {
        waitFor("Truck 01")
        tap(R.id.notificationsMenuSection)
        runUntil("feed") { "Truck 01 left Depot" in it }
    }

    private fun AppHarness.feedAgain(): List<String> {
        // Leaving and coming back reloads the feed, so it shows what was stored, not what the
        // screen held.
        tap(R.id.settingsMenuSection)
        tap(R.id.notificationsMenuSection)
        return runUntil("feed again") { "Car 03 exceeded 97 km/h" in it || "Truck 01 left Depot" in it }
    }

    private fun AppHarness.openTemplates() {
        openFeed()
        tap(R.id.notificationSettingsButton)
        runUntil("templates") { "From 90 to 0 km/h" in it }
    }

    private fun AppHarness.session() = provided("provideSessionLocalProvider") as SessionLocal

    /**
     * Null when the server has no template with this id, as the deletion test expects.
     */
    private fun AppHarness.unf(id: Long) = server.item(1002)!!.getAsJsonObject("unf").getAsJsonObject(id.toString())

    @Test
    fun `the feed lists the server's messages by name chips, and a swiped one stays removed`() {
        AppHarness().use { app ->
            app.openFeed()
            val feed = app.runUntil("chips") { "Speeding" in it }
            assertTrue(feed.containsAll(listOf("All", "Speeding", "Depot entry", "Car 03 exceeded 97 km/h")))
            app.tap("Speeding", chip = true)
            app.runUntil("Speeding only") { "Truck 01 left Depot" !in it && "Car 03 exceeded 97 km/h" in it }
            val recycler = app.lastView(R.id.notificationsRecycler) as RecyclerView
            val controller = app.top<NotificationsController>()
            // The swipe callback is called directly on the first row, which the Speeding filter
            // makes Car 03's message.
            SwipeToDeleteCallback(controller.notificationsAdapter).onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
            app.settle()
            val again = app.feedAgain()
            assertFalse(again.toString(), "Car 03 exceeded 97 km/h" in again)
        }
    }

    /**
     * tm is in seconds, matching the seconds the tests pass in.
     */
    private fun push(text: String, tm: Long) = RemoteMessage.Builder("wialon@fcm").setData(mapOf("text" to text,
        "nf" to "Speeding", "uid" to "2002", "tm" to tm.toString(), "cp" to "{\"ui\": 1001, \"un\": \"demo_user\", \"uh\": 0}")).build()

    @Test
    fun `a push while the feed is open is added once on top, and scrolling down loads each older message once`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            val service = Robolectric.buildService(PushService::class.java).create().get()
            // Pushes 1 to 11 fall at now + 1 to now + 11 and so stay in order; push 12 at now + 50
            // is later than all of them.
            val now = System.currentTimeMillis() / 1000 - 100
            val shown = shadowOf(app.app.getSystemService(NotificationManager::class.java))
            (1..11).forEach { i ->
                service.onMessageReceived(push("Van 02 speeding $i", now + i))
                // Each push must reach the system tray before the next, so they arrive in order.
                app.runUntil("push $i") { shown.allNotifications.any { shadowOf(it).contentText == "Van 02 speeding $i" } }
            }
            app.tap(R.id.notificationsMenuSection)
            app.waitFor("Van 02 speeding 11")
            // the feed adds the unread messages, and marks what it shows read a moment after showing it
            val repository = app.provided("provideNotificationRepositoryProvider") as NotificationRepository
            var unread = -1
            // The repository is read on another thread because Room refuses the main thread.
            app.runUntil("the shown ones read") { thread { unread = repository.getUnreadNotifications().size }.join(); unread == 0 }
            service.onMessageReceived(push("Van 02 speeding 12", now + 50))
            app.runUntil("the new push") { "Van 02 speeding 12" in it }
            val adapter = app.top<NotificationsController>().notificationsAdapter
            // 14 is the 12 pushes plus the server's two messages.
            assertEquals(14, adapter.itemCount)
            app.tap("Speeding", chip = true)
            // The Speeding filter first loads a page of 10.
            app.runUntil("a page of Speeding") { "Truck 01 left Depot" !in it && adapter.itemCount == 10 }
            val recycler = app.lastView(R.id.notificationsRecycler) as RecyclerView
            recycler.scrollBy(0, 20_000)
            // The next page adds the remaining three: the 12 pushes and the server's one Speeding
            // message.
            app.runUntil("the next page") { adapter.itemCount == 13 }
            recycler.scrollBy(0, 20_000)
            app.runUntil("nothing more") { adapter.itemCount != 14 }
            // Scrolling past the end must not load any message a second time.
            assertEquals(13, adapter.itemCount)
        }
    }

    @Test
    fun `removing all of a name in delete mode keeps the other names`() {
        AppHarness().use { app ->
            app.openFeed()
            app.tap("Depot entry", chip = true)
            // Delete mode is switched on through the adapter.
            app.top<NotificationsController>().notificationsAdapter.showDeleteMode()
            app.tap(R.id.selectAllCheckBox)
            app.tap(R.id.deleteButton)
            val again = app.feedAgain()
            // With the Depot entry chip on, select all covers only that name.
            assertTrue("Car 03 exceeded 97 km/h" in again)
            assertFalse("Truck 01 left Depot" in again)
        }
    }

    @Test
    fun `a message unticked after select all stays when the others are deleted`() {
        AppHarness().use { app ->
            app.openFeed()
            app.top<NotificationsController>().notificationsAdapter.showDeleteMode()
            app.tap(R.id.selectAllCheckBox)
            // Tapping a message in delete mode unticks it.
            app.tap("Car 03 exceeded 97 km/h")
            app.tap(R.id.deleteButton)
            val again = app.feedAgain()
            assertTrue("Car 03 exceeded 97 km/h" in again)
            assertFalse("Truck 01 left Depot" in again)
        }
    }

    @Test
    fun `a tapped message with coordinates opens on the map at them, one without opens as text`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(push("No position", System.currentTimeMillis() / 1000))
            app.openFeed()
            app.tap("Truck 01 left Depot")
            // The text appears twice, in the list and in the details, and the map has a marker at
            // the message's position.
            app.runUntil("details map at the message's position") { t ->
                t.count { it == "Truck 01 left Depot" } == 2 && app.map()?.drawn<Marker>("markers")?.any { it.position == LatLng(53.9031, 27.5702) } == true
            }
            app.activity.onBackPressed()
            app.settle()
            app.tap("No position")
            app.runUntil("details") { t -> t.count { it == "No position" } == 2 }
        }
    }

    @Test
    fun `templates list and a disabled template is stored disabled on the server`() {
        AppHarness().use { app ->
            app.openTemplates()
            var row: View? = app.all(app.activity.window.decorView).last { it is TextView && it.text == "Speeding" }
            // Walks up to the RecyclerView's direct child, the row holding the switch.
            while (row!!.parent !is RecyclerView) row = row.parent as View
            row.findViewById<View>(R.id.onOfSwitch).performClick()
            app.runUntil("disabled") { app.unf(1)["fl"].asLong and 2L != 0L }
        }
    }

    private fun AppHarness.startWizard(unit: String, type: String) {
        openTemplates()
        tap(R.id.notificationAddButton)
        // The units list below the wizard shows the same names: wait for the wizard's own
        runUntil("units to choose") { top<SelectUnitsController<*>>().view?.let { v -> find(v) { it is TextView && it.text.toString() == unit } } != null }
        tap(unit)
        tap(R.id.editDone)
        tap(type)
    }

    private fun AppHarness.finishWizard(name: String) {
        type(R.id.nameEditText, name)
        tap(R.id.editDone)
        // The wizard counts as finished only when the server has a template by this name.
        runUntil("created $name") { server.item(1002)!!.getAsJsonObject("unf").entrySet().any { e -> e.value.asJsonObject["n"].asString == name } }
    }

    /**
     * Fails through first when no template by this name exists.
     */
    private fun AppHarness.created(name: String) =
        server.item(1002)!!.getAsJsonObject("unf").entrySet().map { it.value.asJsonObject }.first { it["n"].asString == name }

    @Test
    fun `a speed notification is created for the chosen unit`() {
        AppHarness().use { app ->
            app.startWizard("Car 03", "Speed")
            app.type(R.id.highSpeedTextView, "")
            app.type(R.id.lowSpeedTextView, "10")
            // no done while the upper limit is empty
            assertFalse(app.top<TriggerTypeSpeed<*>>().view!!.findViewById<View>(R.id.editDone).isShown)
            // Only once both limits are set does done appear again.
            app.type(R.id.highSpeedTextView, "120")
            app.tap(R.id.editDone)
            app.finishWizard("Too fast")
            val n = app.created("Too fast")
            assertEquals("speed", n.getAsJsonObject("trg")["t"].asString)
            assertEquals(120, n.getAsJsonObject("trg").getAsJsonObject("p")["max_speed"].asInt)
            // 2003 is Car 03, the third id in the list stored for Truck 01, Van 02 and Car 03.
            assertEquals("[2003]", n["un"].toString())
        }
    }

    @Test
    fun `a geofence notification is created for the chosen geofence`() {
        AppHarness().use { app ->
            app.startWizard("Van 02", "Geofence")
            app.tap("City centre")
            app.tap(R.id.editDone)
            app.finishWizard("Centre")
            val n = app.created("Centre")
            assertEquals("1002_2", n.getAsJsonObject("trg").getAsJsonObject("p")["geozone_ids"].asString)
        }
    }

    @Test
    fun `an SOS notification needs only a name`() {
        AppHarness().use { app ->
            app.startWizard("Truck 01", "SOS button")
            app.finishWizard("Alarm")
            assertEquals("alarm", app.created("Alarm").getAsJsonObject("trg")["t"].asString)
        }
    }

    @Test
    fun `a parameter in message notification is created`() {
        AppHarness().use { app ->
            app.startWizard("Truck 01", "Parameter in a message")
            app.tap("fuel")
            // An incomplete number is typed first; the field must then take 5 in its place.
            app.type(R.id.lowValueTextView, "-.")
            app.type(R.id.lowValueTextView, "5")
            app.type(R.id.highValueTextView, "80")
            app.tap(R.id.editDone)
            app.finishWizard("Fuel level")
            val p = app.created("Fuel level").getAsJsonObject("trg").getAsJsonObject("p")
            assertEquals("fuel", p["param"].asString)
            assertEquals(80.0, p["upper_bound"].asDouble, 0.0)
        }
    }

    @Test
    fun `a template is renamed keeping its units, and then deleted`() {
        AppHarness().use { app ->
            app.openTemplates()
            app.tap("Speeding")
            app.waitFor("Truck 01, Van 02, Car 03")
            app.tap(R.id.name)
            app.type(R.id.nameEditText, "Overspeed")
            // The first done closes the name editor, the second saves the template.
            app.tap(R.id.editDone)
            app.tap(R.id.editDone)
            app.runUntil("renamed") { app.unf(1)["n"].asString == "Overspeed" }
            // Renaming must keep all three units.
            assertEquals("[2001,2002,2003]", app.unf(1)["un"].toString())
            app.tap("Overspeed")
            app.tap(R.id.delete)
            app.runUntil("deleted") { app.unf(1) == null }
        }
    }

    @Test
    fun `a template's trigger is changed to another type and its settings`() {
        AppHarness().use { app ->
            app.openTemplates()
            app.tap("Speeding")
            app.tap(R.id.triggerType)
            app.tap("Geofence")
            // Going back after picking the type returns to the template, where that type's
            // settings open.
            app.activity.onBackPressed()
            app.settle()
            app.tap(R.id.settingsTriggerType)
            app.tap("City centre")
            app.tap(R.id.editDone)
            app.tap(R.id.editDone)
            app.runUntil("changed") { app.unf(1)["trg"].asJsonObject["t"].asString == "geozone" }
            assertEquals("1002_2", app.unf(1)["trg"].asJsonObject["p"].asJsonObject["geozone_ids"].asString)
        }
    }

    @Test
    fun `the settings switch registers this device for pushes and unregisters it`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            // The app must hold a push token before the switch can register the device.
            Robolectric.buildService(PushService::class.java).create().get().onNewToken("fcm-token-1")
            app.tap(R.id.settingsMenuSection)
            app.tap(R.id.notificationsSwitch)
            app.runUntil("registered") { app.session().mobileAppProperties?.size == 1 }
            app.tap(R.id.notificationsSwitch)
            app.runUntil("unregistered") { app.server.item(1001)!!.getAsJsonObject("mapps").size() == 0 }
        }
    }

    @Test
    fun `templates may be created and changed only with the notifications right in the current resource`() {
        // The rights come only from the current resource's access value, read through a fake
        // SessionLocal.
        fun rights(current: Long) = SettingsDataRepository(RuntimeEnvironment.getApplication(),
            fake<SessionLocal>("getCurrentResourceAccess" to { current }), fake(), fake(), fake()).canCrudNotification()
        // The check is on bit 21, 0x200000; 0x2000000, which is bit 25, must not pass.
        assertFalse(rights(0x2000000))
        assertTrue(rights(0x200000))
    }
}
