package com.jalberix.wialon.background

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.fcm.PushService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    private fun push(user: Long, text: String) = RemoteMessage.Builder("wialon@fcm").setData(mapOf(
        "text" to text, "nf" to "Speeding", "uid" to "2002", "tm" to (System.currentTimeMillis() / 1000).toString(),
        "cp" to "{\"ui\": $user, \"un\": \"demo_user\", \"uh\": 0}")).build()

    @Test
    fun `a push for the signed-in user is stored and shown, one for another user is not shown`() {
        AppHarness().use { app ->
            app.waitFor("Truck 01")
            val service = Robolectric.buildService(PushService::class.java).create().get()
            val manager = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            service.onMessageReceived(push(4242, "Someone else's"))
            service.onMessageReceived(push(1001, "Van 02 exceeded 95 km/h"))
            app.runUntil("shown") { manager.allNotifications.isNotEmpty() }
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, manager.allNotifications.size)
            assertEquals("Van 02 exceeded 95 km/h", shadowOf(manager.allNotifications[0]).contentText)
        }
    }
}
