/*
 * Robolectric tests drive the whole app through AppHarness to a unit's commands screen and then
 * check on the server side which commands actually arrived. Each UI test long-clicks a unit row,
 * picks the send-command menu item, taps a command and reads that unit's sent list back from the
 * server item. Form inputs are found as the views whose parent is a FieldView. The last test skips
 * the UI and calls CommandDataRepository directly, with a faked local source, to check how a
 * rights mask filters the stored commands.
 */
package com.jalberix.wialon.commands

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.repository.command.CommandDataRepository
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.domain.fake
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.commands.builder.views.FieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class CommandsTest {

    /**
     * Waits for the unit's name, then climbs from its TextView up to the first long-clickable
     * ancestor (the row), long-clicks it and fires the send-command popup item.
     */
    private fun AppHarness.openCommands(unit: String) {
        waitFor(unit)
        var v: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == unit }
        // The name's TextView itself is not long-clickable, so the walk stops at the row. If no
        // ancestor qualifies, v becomes null and the !! below throws.
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.itemSendCommand, 0)
        // Idling the main looper runs the queued navigation, so the commands screen exists before
        // the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the first view of type T that sits directly inside a FieldView. A form with two fields
     * of the same type would always yield the first one.
     */
    private inline fun <reified T : View> AppHarness.field(): T =
        find(activity.window.decorView) { it is T && it.parent is FieldView } as T

    private fun AppHarness.submit() = clickId(R.id.submitButton)

    /**
     * Waits until the server has recorded at least one command for the unit, then flattens each
     * entry to "name:param". A command without parameters therefore reads as "Request position:".
     */
    private fun AppHarness.sent(unitId: Long): List<String> {
        runUntil("the command on the server") { server.item(unitId).has("_sent") }
        return server.item(unitId).getAsJsonArray("_sent").map { it.asJsonObject.let { c -> c["n"].asString + ":" + c["param"].asString } }
    }

    @Test
    fun `F1 the unit's commands are listed and one without parameters is sent at a tap`() {
        AppHarness().use { app ->
            app.openCommands("Truck 01")
            val list = app.runUntil("commands") { "Request position" in it }
            // The test expects the "__app__ping" command to be kept off the list even though the
            // unit has it.
            assertTrue("Engine block" in list && "__app__ping" !in list)
            app.click("Request position")
            assertEquals(listOf("Request position:"), app.sent(2001))
            app.waitFor(app.activity.getString(R.string.commands_sent_success))
        }
    }

    @Test
    fun `F2 the command form asks for its required text and sends it`() {
        AppHarness().use { app ->
            app.openCommands("Truck 01")
            app.click("Engine block")
            app.waitFor("Message")
            // Submitting while the required text is empty must set the field's error and send
            // nothing.
            app.submit()
            val edit = app.field<EditText>()
            assertEquals(app.activity.getString(R.string.commands_error_empty_field), edit.error?.toString())
            edit.setText("stop now")
            app.submit()
            assertEquals(listOf("Engine block:stop now"), app.sent(2001))
        }
    }

    @Test
    fun `F2 the command form and the list under it load again when the app is restored after its process ended`() {
        AppHarness().use { app ->
            app.openCommands("Truck 01")
            app.click("Engine block")
            app.waitFor("Message")
            val state = Bundle()
            // Saves the running activity's state, then builds a fresh MainActivity from that
            // bundle, as Android does after the process is killed.
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.activity, state)
            val restored = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
            app.runUntil("the restored form") { "Message" in app.texts(restored.window.decorView) }
            // Going back from the restored form must show the commands list, so the list has to be
            // rebuilt under the form as well.
            restored.onBackPressed()
            app.runUntil("the restored list") { "Request position" in app.texts(restored.window.decorView) }
        }
    }

    @Test
    fun `F2 a list field sends the chosen value and a number out of bounds is refused`() {
        AppHarness().use { app ->
            app.openCommands("Car 03")
            app.click("Engine block")
            app.waitFor("Mode")
            // Index 1 picks the second option of the list field, which the expected parameter
            // below sends as 2.
            app.field<Spinner>().setSelection(1)
            val speed = app.field<EditText>()
            speed.setText("500")
            app.submit()
            // The bounds appear in the message as formatted doubles, "10.0" and "150.0".
            assertEquals(app.activity.getString(R.string.commands_error_out_of_bounds, "10.0", "150.0"), speed.error?.toString())
            speed.setText("90")
            app.submit()
            // The list value and the number are joined with "|" in a single param, as in "2|90".
            assertEquals(listOf("Engine block:2|90"), app.sent(2003))
        }
    }

    @Test
    fun `commands are shown only with the right to execute them and to each command`() {
        val stored = listOf(
            CommandData("Engine block", "custom_msg", "", 0x1, ""),
            CommandData("Photo", "query_photo", "", 0x4, ""),
            CommandData("Position", "send_position", "", 0x1, ""),
            CommandData("__app__ping", "custom_msg", "", 0x1, "")
        )
        // Only getCommands of the local source is faked to return the stored list; the other two
        // dependencies are empty fakes.
        val repository = CommandDataRepository(fake(), fake<CommandLocal>("getCommands" to { stored }), fake())
        // With mask 0x1000001 only "Engine block" is expected. Adding the 0x4 bit (0x1000005) also
        // lets "Photo" through, and 0x5 without 0x1000000 is expected to list nothing.
        assertEquals(listOf("Engine block"), repository.getCommands(2001, 0x1000001).map { it.name })
        assertEquals(listOf("Engine block", "Photo"), repository.getCommands(2001, 0x1000005).map { it.name })
        assertEquals(emptyList<String>(), repository.getCommands(2001, 0x5).map { it.name })
    }
}
