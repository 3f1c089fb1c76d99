/*
 * Robolectric tests for the app's main shell, run through AppHarness against StubServer.
 * Reflection helpers reach private state. field reads a declared field by name, data takes the
 * server's JSON store through its wialon field, and root finds the RootController by its tag in
 * the activity's router. dialog polls Robolectric's list of shown dialogs for an open AlertDialog
 * with the given message and returns it with its title and message texts. C3 writes app_pref
 * before the harness exists, and C4 edits the server's JSON while the app runs, so the order of
 * steps in both tests matters.
 */
package com.jalberix.wialon.root

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.Router
import com.google.gson.JsonObject
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.root.RootPresenter
import com.jalberix.wialon.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The root shell: bottom tabs and the more panel, badges, info-message pop-ups, what's new, account expiry */
@RunWith(RobolectricTestRunner::class)
class RootTest {

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones,
     * and !! fails when the field holds null.
     */
    private fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)!!
    /**
     * Goes through StubServer's private wialon object to its data field; C4 edits this JsonObject
     * in place to change what the server holds.
     */
    private fun StubServer.data() = field(field(this, "wialon"), "data") as JsonObject

    /**
     * The router is read from the activity's private field, and the cast fails if no controller
     * carries RootController.TAG.
     */
    private fun AppHarness.root() = (field(activity, "router") as Router).getControllerWithTag(RootController.TAG) as RootController
    private fun AppHarness.shown(id: Int) = find(activity.window.decorView) { it.id == id } != null

    /** The shown pop-up with [message] (the push question may come before or after it) */
    private fun AppHarness.dialog(message: String): Pair<AlertDialog, List<String>> {
        // The isShowing check skips listed dialogs that have since closed, and lastOrNull takes
        // the newest match; a missing message view gives the text "null", which never matches.
        fun find() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { d -> d.isShowing && d.findViewById<TextView>(android.R.id.message)?.text.toString() == message }
        runUntil("the pop-up") { _ -> find() != null }
        val dialog = find()!!
        // The title is read through AppCompat's alertTitle id and the message through
        // android.R.id.message, so the list is title first, then message.
        return dialog to listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { dialog.findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun `C1 the bottom tabs and the more panel open reports and geofences`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            it.clickId(R.id.reportsItem)
            // Reports counts as shown once the unit name has left the screen.
            it.runUntil("the reports") { texts -> "Truck 01" !in texts }
            it.click(it.app.getString(R.string.menu_geofences))
            it.waitFor("Depot")
            it.clickId(R.id.unitsItem)
            it.waitFor("Van 02")
        }
    }

    @Test
    fun `C2 the server's info message pops up and OK marks it read`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            val (dialog, texts) = it.dialog("Welcome to the fleet service")
            assertEquals(listOf("Welcome", "Welcome to the fleet service"), texts)
            // hasUnreadMessages is true while the pop-up is open; pressing OK must clear it, and
            // runUntil polls until it does.
            val presenter = it.root().presenter as RootPresenter
            assertTrue(presenter.hasUnreadMessages)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            it.runUntil("the message read") { _ -> !presenter.hasUnreadMessages }
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun `C3 after an update the what's new list shows and Continue closes it`() {
        // The prefs are written before the harness starts the app, so it sees a start that is not
        // the first, with a stored version of -5 that is lower than the installed one; commit()
        // writes them synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", 0).edit()
            .putBoolean("app_first_start", false).putLong("app_version", -5).commit()
        AppHarness().use {
            val items = it.app.resources.getStringArray(R.array.whats_new_items).toList()
            it.runUntil("what's new") { texts -> texts.containsAll(items) }
            it.click(it.app.getString(R.string.whats_new_continue))
            // What's new counts as closed once its first item no longer shows and the units are
            // back.
            it.runUntil("the units") { texts -> "Truck 01" in texts && items[0] !in texts }
        }
    }

    @Test
    fun `C4 the account expiry from the server shows in Settings with a badge until the server clears the flag`() {
        AppHarness().use {
            it.waitFor("Truck 01")
            it.dialog("Welcome to the fleet service").first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The expected notice is built from the app's own strings for 4 days left, so it
            // matches whatever wording the resources hold.
            val expires = it.app.getString(R.string.settings_account_expires_in_n_days,
                it.app.resources.getQuantityString(R.plurals.daysLeft, 4, 4))
            it.runUntil("the settings badge") { _ -> it.shown(R.id.settingsBadge) }
            it.click(it.app.getString(R.string.menu_settings))
            it.waitFor(expires)
            // Setting the account's combined flags to 0 in the server's data clears the expiry
            // flag; the test then leaves Settings and reopens it, and waits until both the notice
            // and the badge are gone.
            it.server.data().getAsJsonObject("account").getAsJsonObject("settings").getAsJsonObject("combined").addProperty("flags", 0)
            it.clickId(R.id.unitsItem)
            it.click(it.app.getString(R.string.menu_settings))
            it.runUntil("the notice gone") { texts -> expires !in texts && !it.shown(R.id.settingsBadge) }
        }
    }
}
