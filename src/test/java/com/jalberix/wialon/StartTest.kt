package com.jalberix.wialon

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalberix.internal.oauth_android.WialonAccountGeneral
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.stubserver.StubServer
import com.jalberix.wialon.stubserver.StubSignIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start: App and MainActivity made by Robolectric from the manifest, signed in through the stand-in
 * sign-in service to the stand-in Wialon server. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty("wialon.server.url", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("wialon.server.url")
        server.stop()
    }

    @Test
    fun `with the stand-in account the splash leads to the root screen and the units from the server`() {
        val app = RuntimeEnvironment.getApplication()
        val type = app.getString(R.string.wialon_account_type)
        val account = StubSignIn.addAccount(app, type, "demo_user", server.token(), server.baseUrl())
        WialonAccountGeneral.addAppActiveAccount(app, account, type, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = runUntil(activity) { "Truck 01" in it }
        println(screen.joinToString("\n", "--- screen ---\n"))
        assertTrue(screen.containsAll(listOf("Truck 01", "Van 02", "Car 03")))
    }

    /** Runs the main looper until the screen's texts satisfy [done] (10 s at most); gives the texts */
    private fun runUntil(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 10_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = texts(activity.window.decorView)
            if (done(texts)) break
            Thread.sleep(20)
        }
        return texts
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
