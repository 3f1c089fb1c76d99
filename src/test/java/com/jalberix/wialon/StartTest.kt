package com.jalberix.wialon

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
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
            val screen = it.waitFor("Truck 01")
            println(screen.joinToString("\n", "--- screen ---\n"))
            val view = it.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start-screen.png").apply { parentFile?.mkdirs() }.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            assertTrue(screen.containsAll(listOf("Truck 01", "Van 02", "Car 03")))
        }
    }

    @Test
    fun `without an account the single login screen shows`() {
        AppHarness(signedIn = false).use {
            it.runUntil("the single login screen") { _ -> it.find(it.activity.window.decorView) { v -> v.id == R.id.loginButton } != null }
        }
    }
}
