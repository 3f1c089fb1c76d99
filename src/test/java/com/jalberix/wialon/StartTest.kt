/*
 * Starts the whole app under Robolectric through AppHarness and checks the first screens: the
 * units list after sign-in, the no-connection banner as the network goes and comes back, and the
 * login screen when no account is signed in. Each test opens AppHarness inside use, so it is
 * closed when the test ends. The tests wait on screen texts and view state rather than fixed
 * delays.
 */
package com.jalberix.wialon

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.io.File

/**
 * The program's start: App and MainActivity made by Robolectric from the manifest, signed in through the stand-in
 * sign-in service to the stand-in Wialon server. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun `with the stand-in account the splash leads to the root screen and the units from the server`() {
        AppHarness().use {
            // waitFor returns the screen's texts once Truck 01 is among them, and the same list is
            // printed and checked below.
            val screen = it.waitFor("Truck 01")
            println(screen.joinToString("\n", "--- screen ---\n"))
            val view = it.activity.window.decorView
            // With native graphics mode the decor view is drawn into a bitmap of its own size,
            // then saved as a PNG under target; nothing in the test reads the file back.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start-screen.png").apply { parentFile?.mkdirs() }.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            assertTrue(screen.containsAll(listOf("Truck 01", "Van 02", "Car 03")))
        }
    }

    @Test
    fun `losing the network shows the no-connection banner and getting it back removes it, each time`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            // single() fails the test unless exactly one network callback is registered, and that
            // callback is then driven by hand.
            val callback = shadowOf(it.activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
            val banner = it.app.getString(R.string.no_connection)
            val lce = it.activity.findViewById<ViewGroup>(R.id.lceContainer)
            // Two rounds check that the banner comes back after a first recovery as well, not only
            // the first time.
            repeat(2) { _ ->
                callback.onLost(ShadowNetwork.newInstance(1))
                it.waitFor(banner)
                callback.onAvailable(ShadowNetwork.newInstance(1))
                // Gone means both that the banner text is absent and that lceContainer holds no
                // child views.
                it.runUntil("the banner gone") { texts -> banner !in texts && lce.childCount == 0 }
            }
        }
    }

    @Test
    fun `without an account the single login screen shows`() {
        AppHarness(signedIn = false).use {
            // Only the presence of a view with the id loginButton is checked; the screen texts are
            // not used.
            it.runUntil("the single login screen") { _ -> it.find(it.activity.window.decorView) { v -> v.id == R.id.loginButton } != null }
        }
    }
}
