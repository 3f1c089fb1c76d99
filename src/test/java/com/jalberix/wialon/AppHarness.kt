package com.jalberix.wialon

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.jalberix.internal.oauth_android.WialonAccountGeneral
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.stubserver.StubServer
import com.jalberix.wialon.stubserver.StubSignIn
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Timer
import javax.inject.Provider

/**
 * The app as it runs: the stand-in Wialon server, the stand-in sign-in service's account, and MainActivity made by
 * Robolectric from the manifest; [before] runs ahead of the activity. Call [close] when done.
 */
class AppHarness(signedIn: Boolean = true, before: AppHarness.() -> Unit = {}) : AutoCloseable {
    val server: StubServer = StubServer.start(0)
    val app = RuntimeEnvironment.getApplication()

    init {
        System.setProperty("wialon.server.url", server.baseUrl())
        if (signedIn) {
            val type = app.getString(R.string.wialon_account_type)
            val account = StubSignIn.addAccount(app, type, "demo_user", server.token(), server.baseUrl())
            WialonAccountGeneral.addAppActiveAccount(app, account, type, null)
        }
        before()
    }

    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until the screen's texts satisfy [done] (30 s at most), failing otherwise; gives the texts */
    fun runUntil(what: String = "the screen", done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 30_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = texts(activity.window.decorView)
            if (done(texts)) return texts
            Thread.sleep(20)
        }
        fail("$what not reached; the screen shows: $texts")
        return texts
    }

    /** Waits for [text] on the screen */
    fun waitFor(text: String) = runUntil(text) { text in it }

    /** Clicks the shown view with [text] (or the nearest clickable parent) and runs the main looper */
    fun click(text: String) {
        waitFor(text)
        var view: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        (view ?: throw AssertionError("$text is not clickable")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the shown view with [id] and gives it */
    fun view(id: Int): View {
        runUntil("view $id") { find(activity.window.decorView) { it.id == id } != null }
        return find(activity.window.decorView) { it.id == id }!!
    }

    /** Clicks the shown view with [id] and runs the main looper */
    fun clickId(id: Int) {
        view(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private var shownMap: GoogleMap? = null

    /** The map of the last shown MapView (the app may replace it), once it has handed it over */
    fun map(): GoogleMap? {
        var last: MapView? = null
        find(activity.window.decorView) { if (it is MapView) last = it; false }
        last?.getMapAsync { shownMap = it }
        return shownMap
    }

    /** The first shown view matching [test] */
    fun find(view: View, test: (View) -> Boolean): View? = when {
        !view.isShown -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), test) }.firstOrNull()
        else -> null
    }

    fun texts(view: View = activity.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the app's DaggerAppComponent provides through its [field] */
    fun provided(field: String): Any? = (app as App).component.let { c ->
        (c.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(c) as Provider<*>).get()
    }

    override fun close() {
        // The app's periodic event updates would outlive the test and poll the next test's server: stop them
        val worker = provided("providePeriodicWorkerProvider")
        (PeriodicWorker::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(worker) as Timer).cancel()
        System.clearProperty("wialon.server.url")
        System.clearProperty("stubwialon.clock.shift")
        server.stop()
    }
}

/** What the stand-in map holds in its list [field]: its "markers" or "polylines" */
@Suppress("UNCHECKED_CAST")
fun <T> GoogleMap.drawn(field: String) = GoogleMap::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this) as List<T>
