/*
 * Covers work the app does away from the visible screens: FCM pushes handled by PushService, new
 * unit messages picked up through the server's periodic events, and the old app's preferences and
 * notifications database taken over on first start. push() builds messages with the data fields
 * PushService reads. The migration test writes the old data before AppHarness starts the app, so
 * that the data is there for the first start.
 */
package com.jalberix.wialon.background

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.fcm.PushService
import com.jalberix.wialon.R
import com.jalberix.wialon.local.database.old.NotificationsDbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    /**
     * The ui field inside cp carries the user id, which is 1001 for the signed-in user and 4242
     * for another user; tm is the current time in seconds.
     */
    private fun push(user: Long, text: String) = RemoteMessage.Builder("wialon@fcm").setData(mapOf(
        "text" to text, "nf" to "Speeding", "uid" to "2002", "tm" to (System.currentTimeMillis() / 1000).toString(),
        "cp" to "{\"ui\": $user, \"un\": \"demo_user\", \"uh\": 0}")).build()

    @Test
    fun `a push for the signed-in user is stored and shown, one for another user is not shown`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            // Robolectric builds the service, and its onMessageReceived is called directly, in the
            // place of FCM.
            val service = Robolectric.buildService(PushService::class.java).create().get()
            val manager = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            service.onMessageReceived(push(4242, "Someone else's"))
            service.onMessageReceived(push(1001, "Van 02 exceeded 95 km/h"))
            app.runUntil("shown") { manager.allNotifications.isNotEmpty() }
            // After the first notification shows, the sleep and a main looper idle give the other
            // push time to post too, so the count of one also covers the push for user 4242.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, manager.allNotifications.size)
            assertEquals("Van 02 exceeded 95 km/h", shadowOf(manager.allNotifications[0]).contentText)
        }
    }

    @Test
    fun `a unit's new message reaches the units list through the periodic event updates`() {
        AppHarness().use { app ->
            app.waitFor("Car 03")
            // The new message for unit 2003 goes onto the server, and the list only shows its
            // address once the app's event updates fetch it.
            app.server.addMessage(2003, 53.889, 27.594, 0, emptyMap())
            app.waitFor("Partizansky Ave 6, Minsk")
        }
    }

    @Test
    fun `the old app's settings and notifications are taken over on the first start`() {
        val context = RuntimeEnvironment.getApplication()
        // commit writes the preferences synchronously, so they are stored before AppHarness starts
        // the app.
        context.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE).edit()
            .putInt("notification_sound", 2).putBoolean("show_zoom_controls", true).commit()
        NotificationsDbHelper.getInstance(context).writableDatabase.execSQL("INSERT INTO notifications " +
            "(text, notification_name, params, user_id, unit_id, time, server_hash) VALUES " +
            "('Old app: Van 02 stopped', 'Stops', '{\"x\": 27.55, \"y\": 53.9}', 1001, 2002, ${System.currentTimeMillis() / 1000}, 0)")
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            // The old notification_sound value 2 is expected to reach the server as the user's
            // m_rt custom property, written as the string "2".
            app.runUntil("the ringtone on the server") { app.server.customProperty(1001, "m_rt") == "2" }
            app.clickId(R.id.notificationsMenuSection)
            // The migrated notification is listed with its name Stops next to its text.
            assertTrue("Stops" in app.waitFor("Old app: Van 02 stopped"))
        }
    }
}
