/*
 * Exercises the Room-backed local sources that DataSourceModule provides over one database built
 * from the Robolectric application, and the expiry dates SessionLocal derives. Each Room call runs
 * on a new single-thread executor; get() blocks until the block ends and rethrows its failures
 * wrapped, so asserts inside it still fail the test.
 */
package com.jalberix.wialon.local

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.di.module.DataSourceModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.concurrent.Executors

/** Room storage through the app's local sources, and the Wialon Local expiry dates of SessionStorage */
@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {
    private val sources = DataSourceModule()
    private val local = sources.provideLocalCreator(RuntimeEnvironment.getApplication())

    /** Room refuses the main thread */
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Every message is for unit 2001, with its text joining the name and time; userId 1 and
     * serverHash 7 are the pair the queries below select.
     */
    private fun message(name: String, time: Long, userId: Long = 1, serverHash: Int = 7) =
        NotificationMessageData(userId, 2001, "$name at $time", name, time, null, null, null, serverHash)

    @Test
    fun `notification messages are kept per user and server, read and removed by name`() {
        val notifications = sources.provideNotificationLocal(local)
        background {
            // Of the five, three belong to user 1 on server 7; the fourth differs only by user and
            // the fifth only by server hash, so together they show that both keys filter.
            notifications.insertNotificationMessages(listOf(message("Speeding", 100), message("Depot entry", 200),
                message("Speeding", 300), message("Speeding", 400, userId = 2), message("Speeding", 500, serverHash = 8)))
            assertEquals(setOf("Speeding", "Depot entry"), notifications.getUnreadNotificationNames(1, 7).toSet())
            notifications.markSelectedNotificationMessagesAsRead(1, "Speeding", 7)
            assertEquals(listOf("Depot entry"), notifications.getUnreadNotificationNames(1, 7))
            // Read messages are still listed, newest first: 300 before 100, while the Speeding
            // messages at 400 and 500 fall under other keys.
            assertEquals(listOf(300L, 100L), notifications.getMessages(1, "Speeding", 7, 0, 10).map { it.time })
            notifications.markNotificationsMessagesAsRemovedByName("Speeding", 1, 7)
            // Removal by name leaves only the Depot entry at 200 for user 1 on server 7.
            assertEquals(listOf(200L), notifications.getMessages(1, 7, 0, 10).map { it.time })
            // User 2's message at 400 stays unread, since marking and removal were both scoped to
            // user 1.
            assertEquals(1, notifications.getUnreadNotifications(2, 7).size)
        }
    }

    @Test
    fun `a unit's info fields are given only with that unit, and another unit's parameters keep them`() {
        val items = sources.provideItemLocal(local)
        fun unit(id: Long) = UnitData(id, ItemData.Field.NAME, "Unit $id")
        background {
            items.updateSessionUnits(listOf(unit(2001), unit(2002)), emptyList())
            // Only unit 2001 gets custom fields here; its drivers are set to an empty list in the
            // same update.
            items.updateUnitsFields(listOf(unit(2001).apply { customFields = mapOf(1L to ("Contract" to "C-2001")); drivers = emptyList() }))
            // A PARAMETERS update for unit 2002 carries no custom fields at all.
            items.updateUnitsFields(listOf(UnitData(2002, ItemData.Field.PARAMETERS, mapOf("pwr" to "12"))))
            assertEquals("C-2001", items.getUnit(2001).customFields?.get(1L)?.second)
            // Unit 2002's custom fields stay null after the parameters update instead of being
            // filled from unit 2001.
            assertNull(items.getUnit(2002).customFields)
        }
    }

    @Test
    fun `the Wialon Local alert comes three years after the local version, and only the Local flavor expires`() {
        val session = sources.provideSessionLocal(local)
        // localVersion is a shared static that SessionLocal reads when it computes the dates, so
        // it is set before either date is read.
        UrlSource.localVersion = "1904_2106"
        // Read in the server's time zone so the day cannot shift across midnight; Calendar.MONTH
        // counts from 0, so 6 in the assertion is July.
        val alert = Calendar.getInstance(session.serverTimeWithZone.timeZone).apply { timeInMillis = session.dateOfExpirationAlert.first }
        assertEquals(listOf(2024, 6, 1), listOf(alert.get(Calendar.YEAR), alert.get(Calendar.MONTH), alert.get(Calendar.DAY_OF_MONTH)))
        assertEquals("wialon_wialonHosting_whiteLabel_comExampleFleetpro", BuildConfig.FLAVOR)
        assertNull(session.dateOfExpiration)
        assertFalse(session.isWialonLocalExpired)
    }
}
