/*
 * Robolectric tests for the settings screen and for the FAQ screen. The settings tests use
 * AppHarness. openSettings waits for units, opens Settings and waits until the user name and map
 * layer show. leaveAndExpect switches to the units tab and polls the server until the user's
 * custom property holds the expected value, since settings are saved on leaving. The FAQ tests
 * start FaqActivity without a harness, so the file carries its own helpers: until polls while
 * idling the main looper, texts and findText walk the visible view tree, and click climbs from a
 * found text to a clickable parent.
 */
package com.jalberix.wialon.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Switch
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalberix.faq.presenter.FaqActivity
import com.jalberix.wialon.AppHarness
import com.jalberix.wialon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Settings (K1–K8) saved to the user's custom properties on the stand-in server; the FAQ module (L1–L3). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {


    private fun AppHarness.openSettings() {
        waitFor("Truck 01")
        click("Settings")
        runUntil("the loaded settings") { "demo_user" in it && "Google Maps" in it }
    }

    /** Leaves the settings for the Units tab and waits until the server stores [name] = [value] for the user */
    private fun AppHarness.leaveAndExpect(name: String, value: String) {
        clickId(R.id.unitsItem)
        // The stored value is compared as a string, so switch states are expected as "0" or "1".
        runUntil("$name = $value on the server") { server.customProperty(1001, name) == value }
    }

    @Test
    fun `a display switch is saved to the user's custom property when leaving the settings`() {
        AppHarness().use { app ->
            app.openSettings()
            val was = (app.view(R.id.unitIconsSwitch) as Switch).isChecked
            app.click("Unit icons on the map")
            assertEquals(!was, (app.view(R.id.unitIconsSwitch) as Switch).isChecked)
            // The expected value is the inverse of the starting state: a switch that was on saves
            // "0", and one that was off saves "1".
            app.leaveAndExpect("m_ui", if (was) "0" else "1")
        }
    }

    @Test
    fun `the map layer picker saves the layer and hides Google traffic for OpenStreetMap`() {
        AppHarness().use { app ->
            app.openSettings()
            // Google traffic is listed while the default Google layer is selected.
            assertTrue("Google traffic" in app.texts())
            app.click("Google Maps")
            app.click("OpenStreetMap")
            app.clickId(R.id.btn_ok)
            val shown = app.runUntil("the new layer") { "OpenStreetMap" in it }
            assertFalse("Google traffic" in shown)
            app.leaveAndExpect("m_ml", "12")
        }
    }

    @Test
    fun `the ringtone picker saves the notification sound`() {
        // Robolectric decodes no audio: the ringtones (blank placeholders) play as 0.1 s sounds
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        AppHarness().use { app ->
            app.openSettings()
            app.click("Default")
            app.click("Chime")
            app.clickId(R.id.btn_ok)
            app.waitFor("Chime")
            app.leaveAndExpect("m_rt", "2")
        }
    }

    @Test
    fun `the active screen setting Always keeps the screen on`() {
        AppHarness().use { app ->
            app.openSettings()
            val flags = { app.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
            // Before the change the keep-screen-on bit is clear, matching the default Never.
            assertEquals(0, flags())
            app.click("Never")
            app.click("Always")
            app.clickId(R.id.btn_ok)
            app.runUntil("the screen kept on") { "Always" in it && flags() != 0 }
        }
    }

    @Test
    fun `the info messages list shows the user's messages and opens one`() {
        AppHarness().use { app ->
            app.openSettings()
            app.click("Info messages")
            app.runUntil("the messages") { "Welcome" in it && "Welcome to the fleet service" in it }
            app.click("Welcome")
            // Requiring Welcome at least twice tells the opened message apart from the list row
            // alone.
            app.runUntil("the message details") { t -> t.count { it == "Welcome" } >= 2 && "Welcome to the fleet service" in t }
        }
    }

    @Test
    fun `feedback writes to support with the user's name and this build offers no documentation`() {
        AppHarness().use { app ->
            app.openSettings()
            // The documentation entry must be absent from the view tree, not just hidden.
            assertEquals(null, app.find(app.activity.window.decorView) { it.id == R.id.documentation })
            app.click("Feedback")
            val chooser = shadowOf(app.app).nextStartedActivity
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SENDTO, send.action)
            // The mailto data is URI-encoded, so @ appears as %40, and the string is decoded
            // before the user name is searched for.
            assertTrue(send.dataString!!.startsWith("mailto:support%40client-helpdesk.example"))
            assertTrue(android.net.Uri.decode(send.dataString).contains("User name - demo_user"))
        }
    }

    private fun <T> until(what: String, get: () -> T?): T {
        // Tries up to 500 times, idling the main looper before each try and sleeping 20 ms after a
        // miss, so it gives up after about 10 s; the first non-null value from get is returned.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        fail("$what not reached")
        // fail always throws, but it is declared to return Unit, so this unreachable throw gives
        // the function the type Nothing its return type T needs.
        throw AssertionError()
    }

    /**
     * Collects the texts of visible TextViews depth-first, including buttons, which are TextViews;
     * isShown checks ancestors too, so a hidden view drops its whole subtree.
     */
    private fun Activity.texts(v: View = window.decorView): List<String> = when {
        !v.isShown -> emptyList()
        v is android.widget.TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.click(text: String) {
        // until retries the lookup until the text appears, then the walk climbs to the first
        // clickable ancestor; the looper is idled so the click's posted work runs before the
        // caller continues.
        var v: View? = until(text) { findText(window.decorView, text) }
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findText(v: View, text: String): View? = when {
        !v.isShown -> null
        v is android.widget.TextView && v.text.toString() == text -> v
        // asSequence stops the search at the first visible exact match in depth-first order.
        v is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun startFaq(): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FaqActivity.startActivity(host, "https://docs.example/en/apps/android", "support@client-helpdesk.example", "Subject", "Body")
        // Robolectric records the intent that FaqActivity.startActivity starts from the host
        // instead of launching it, so it is read back and used to build the FAQ activity.
        return Robolectric.buildActivity(FaqActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun `the FAQ lists the questions from the app's assets and rates an answer into the app's analytics`() {
        val faq = startFaq()
        until("the questions") { faq.texts().takeIf { "Why is the address not shown?" in it && "Other question" in it } }
        faq.click("Why is the address not shown?")
        until("the answer") { faq.texts().firstOrNull { it.startsWith("The address is resolved") } }
        val like = faq.findViewById<View>(R.id.button_like)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // The like button gets a down and an up touch event at (1, 1), which reach touch
            // listeners as well as normal click handling.
            like.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        faq.onBackPressed()
        // The analytics events are read only after back is handled and the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        val analytics = FirebaseAnalytics.getInstance(faq)
        // events and params are zipped index by index, pairing each event name with its parameters
        // as key=value strings.
        val sent = analytics.events.zip(analytics.params).map { (e, p) -> e to p.keySet().map { "$it=${p.getString(it)}" } }
        assertTrue(sent.toString(), "faq_question" to listOf("question=address") in sent)
        assertTrue(sent.toString(), "faq_rating" to listOf("address=like") in sent)
    }

    @Test
    fun `the FAQ's other question writes to support and then thanks`() {
        val faq = startFaq()
        faq.click("Other question")
        // The chooser must have been started for a result; sending RESULT_OK back moves the FAQ on
        // to its thanks screen, and Close then finishes the activity.
        val chooser = shadowOf(faq).nextStartedActivityForResult
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The subject and body given to startFaq appear unencoded as query parameters.
        assertEquals("mailto:support%40client-helpdesk.example?subject=Subject&body=Body", send.dataString)
        shadowOf(faq).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        faq.click("Close")
        assertTrue(faq.isFinishing)
    }
}
