/*
 * Covers sign-in and session handling end to end: the app runs in AppHarness against its server,
 * and Robolectric's AccountManager shadow plays the device's account store. Helpers reach into the
 * server's private state by reflection to read tokens and sessions or to revoke a token, and
 * StubSignIn adds accounts with the server's token and URL. waitIn polls whichever activity it is
 * given, so tests that start a second MainActivity can wait on that one.
 */
package com.jalberix.wialon.login

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import android.os.Looper
import com.google.gson.JsonObject
import com.jalberix.internal.oauth_android.WialonAccountGeneral
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.stubserver.StubServer
import com.jalberix.wialon.stubserver.StubSignIn
import com.bluelinelabs.conductor.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAccountManager

/** Sign-in and sessions: splash, single login, accounts list, logout, re-login, Wialon Local expiry */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Reads a private field declared on the object's own class, not a superclass; the !! fails the
     * test when the field holds null.
     */
    private fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)!!
    /**
     * The server's JSON store, reached through its private wialon object.
     */
    private fun StubServer.data() = field(field(this, "wialon"), "data") as JsonObject
    /**
     * Counts server sessions whose private valid flag is true; a B5 test waits for this to rise
     * above 0 after expireSessions.
     */
    private fun StubServer.validSessions() =
        (field(field(this, "wialon"), "sessions") as Map<*, *>).values.count { field(it!!, "valid") == true }
    /**
     * Sets fl to 0 on the first stored token; the tests that revoke a token call this before
     * expireSessions, so the app must renew while the token is revoked.
     */
    private fun StubServer.revokeToken() = data().getAsJsonArray("tokens")[0].asJsonObject.addProperty("fl", 0)

    private val AppHarness.accounts get() = AccountManager.get(app)
    private val AppHarness.type get() = app.getString(R.string.wialon_account_type)
    /**
     * Adds a device account of the app's account type carrying the server's token and base URL.
     */
    private fun AppHarness.addAccount(name: String) = StubSignIn.addAccount(app, type, name, server.token(), server.baseUrl())
    private fun AppHarness.activeAccount() = WialonAccountGeneral.getAppActiveAccount(app, type)?.name

    /** Waits for [done] on the screen of [activity] (25 s at most) */
    private fun AppHarness.waitIn(activity: MainActivity, what: String, done: (List<String>) -> Boolean) {
        val end = System.currentTimeMillis() + 25_000
        while (System.currentTimeMillis() < end) {
            // Each round runs the pending main-looper work before reading the screen, then sleeps
            // 20 ms so background work can progress.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(texts(activity.window.decorView))) return
            Thread.sleep(20)
        }
        fail("$what not reached; the screen shows: ${texts(activity.window.decorView)}")
    }

    /** The stand-in sign-in service answers the pending request of the app with the server's token */
    private fun AppHarness.completeSignIn(name: String) {
        val account = addAccount(name)
        // The shadow keeps the pending addAccount future in a private static field; the auth token
        // is put into its result bundle, and then the account is registered with the shadow.
        val pending = ShadowAccountManager::class.java.getDeclaredField("pendingAddFuture").apply { isAccessible = true }.get(null)
        (field(pending!!, "resultBundle") as Bundle).putString(AccountManager.KEY_AUTHTOKEN, server.token())
        shadowOf(accounts).addAccount(account)
    }

    private fun AppHarness.openAccountScreen() {
        waitFor("Truck 01")
        click(app.getString(R.string.menu_settings))
        click(app.getString(R.string.tap_to_change_account))
        waitFor(app.getString(R.string.logout))
    }

    @Test
    fun `B1 a second start restores the saved session and opens the units`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            // A fresh MainActivity built beside the first must reach the units list without
            // signing in again.
            val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            it.waitIn(second, "the units") { texts -> "Van 02" in texts }
        }
    }

    @Test
    fun `B1 when the session is gone and the token is revoked the start asks the sign-in service again`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            it.server.revokeToken()
            it.server.expireSessions()
            // Registering the authenticator lets the shadow record the addAccount request the
            // second start makes.
            shadowOf(it.accounts).addAuthenticator(it.type)
            val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            it.waitIn(second, "the accounts list") { texts -> "demo_user" in texts && shadowOf(it.accounts).peekNextAddAccountOptions() != null }
            // The request carries the existing user's name under key_exists_user.
            assertEquals("demo_user", shadowOf(it.accounts).peekNextAddAccountOptions()!!.getString("key_exists_user"))
        }
    }

    @Test
    fun `B2 the single login signs in through the sign-in service and opens the units`() {
        AppHarness(signedIn = false).use {
            shadowOf(it.accounts).addAuthenticator(it.type)
            it.click(it.app.getString(R.string.login_sign_in))
            // The tap only queues an addAccount request, so the test polls until the shadow has
            // recorded it.
            it.runUntil("the sign-in request") { _ -> shadowOf(it.accounts).peekNextAddAccountOptions() != null }
            assertEquals(it.app.packageName, shadowOf(it.accounts).peekNextAddAccountOptions()!!.getString("key_package_extra"))
            // Answers the pending request; the app then loads the units and makes demo_user the
            // active account.
            it.completeSignIn("demo_user")
            it.waitFor("Truck 01")
            assertEquals("demo_user", it.activeAccount())
        }
    }

    @Test
    fun `B3 picking another account in the list switches to it`() {
        AppHarness().use {
            // A second account is added beside the default demo_user before the account screen
            // opens.
            it.addAccount("fleet_admin")
            it.openAccountScreen()
            it.click("fleet_admin")
            it.waitFor("Truck 01")
            assertEquals("fleet_admin", it.activeAccount())
        }
    }

    @Test
    fun `B3 removing an account drops it from the list and the device`() {
        AppHarness().use {
            it.addAccount("fleet_admin")
            it.openAccountScreen()
            it.waitFor("fleet_admin")
            it.clickId(R.id.removeButton)
            it.runUntil("the account removed") { texts -> "fleet_admin" !in texts }
            // Only the default demo_user is left on the device.
            assertEquals(listOf("demo_user"), it.accounts.getAccountsByType(it.type).map(Account::name))
        }
    }

    @Test
    fun `B3 with no active account, as the splash shows the list, removing an account drops it from the list and the device`() {
        // The block runs before the app starts, so the splash finds two accounts and no active
        // one.
        AppHarness(signedIn = false) { addAccount("demo_user"); addAccount("fleet_admin") }.use {
            it.runUntil("the accounts list") { texts -> texts.containsAll(listOf("demo_user", "fleet_admin")) }
            assertEquals(null, it.activeAccount())
            // The test does not fix which account is removed: it takes the first account name
            // shown and expects that one to go.
            val removed = it.texts().first { name -> name == "demo_user" || name == "fleet_admin" }
            it.clickId(R.id.removeButton)
            it.runUntil("the account removed") { texts -> removed !in texts && texts.any { name -> name == "demo_user" || name == "fleet_admin" } }
            // Subtracting the removed name from the list leaves the other account as the only one
            // on the device.
            assertEquals(listOf("demo_user", "fleet_admin") - removed, it.accounts.getAccountsByType(it.type).map(Account::name))
        }
    }

    @Test
    fun `B4 log out deletes the token on the server and on the device and shows the accounts list, where Remove takes the account off`() {
        AppHarness().use {
            it.openAccountScreen()
            it.click(it.app.getString(R.string.logout))
            it.runUntil("the accounts list") { texts -> texts.containsAll(listOf("demo_user", it.app.getString(R.string.login_sign_in))) }
            // Logging out leaves the server with no tokens at all.
            assertEquals(0, it.server.data().getAsJsonArray("tokens").size())
            // The device account stays, but its full-access token is now an empty string.
            assertEquals("", it.accounts.peekAuthToken(it.accounts.getAccountsByType(it.type)[0], "token_type_full_access"))
            it.clickId(R.id.removeButton)
            it.runUntil("the account removed") { texts -> "demo_user" !in texts }
            assertEquals(0, it.accounts.getAccountsByType(it.type).size)
        }
    }

    @Test
    fun `B5 an expired session is renewed with the stored token`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            it.server.expireSessions()
            // Renewal shows up as a new valid session on the server while the units list stays on
            // screen.
            it.waitIn(it.activity, "a new session") { _ -> it.server.validSessions() > 0 }
            assertTrue("Truck 01" in it.texts())
        }
    }

    @Test
    fun `B5 when the token is revoked the re-login gives way to the accounts list`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            it.server.revokeToken()
            it.server.expireSessions()
            // Without a usable token the app leaves the units and shows the accounts list.
            it.waitIn(it.activity, "the accounts list") { texts -> "demo_user" in texts && "Truck 01" !in texts }
        }
    }

    @Test
    fun `B6 the Wialon Local expiry alert shows the date and OK closes it`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            // The router is a private field of MainActivity, reached by reflection so the alert
            // can be shown directly.
            val router = MainActivity::class.java.getDeclaredField("router").apply { isAccessible = true }.get(it.activity) as Router
            (router.getControllerWithTag(RootController.TAG) as RootController).showLocalExpiredAlert("1 March 2020")
            // The expected text is the string resource formatted with day, month and year as
            // separate arguments.
            val message = it.app.getString(R.string.local_expiried_soon_1day_2month_3year, "1", "March", "2020")
            it.waitFor(message)
            it.clickId(R.id.okButton)
            it.runUntil("the alert closed") { texts -> message !in texts }
            // Passes when LCERouter has no root controller or holds none tagged
            // LocalExpirationAlertController.
            assertFalse(it.activity.LCERouter.hasRootController() && it.activity.LCERouter.getControllerWithTag("LocalExpirationAlertController") != null)
        }
    }
}
