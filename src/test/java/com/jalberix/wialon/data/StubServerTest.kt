/*
 * Builds the data and remote layers from the app's DataSourceModule and RepositoriesModule and
 * runs them against a StubServer started for each test. The @Before step points UrlSource at the
 * server, and each test that needs a session calls login first, which also runs the post-login
 * batch. Every repository call goes through io, so Room and network work stay off the main thread.
 * Server helpers set up the failure cases: a bad token, refused deletes, a geofence added behind
 * the app's back, and expired sessions.
 */
package com.jalberix.wialon.data

import com.google.gson.JsonArray
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.repository.gis.GeoFencePointData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.di.module.DataSourceModule
import com.jalberix.wialon.di.module.EventFactoryModule
import com.jalberix.wialon.di.module.RepositoriesModule
import com.jalberix.wialon.domain.core.EnterpriseException
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.fake
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.unit
import com.jalberix.wialon.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The data and remote layers, wired as the app's Dagger modules wire them, against the stand-in Wialon server */
@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // Each test gets a fresh server, and the API, auth and geocoder URLs are all redirected to
        // it.
        server = StubServer.start(0)
        UrlSource.mainApiUrl = server.baseUrl()
        UrlSource.serverAuthUrl = server.baseUrl()
        UrlSource.gGeocodeUrl = server.baseUrl() + "/gis_geocode"
    }

    @After
    fun stop() = server.stop()

    private val sources = DataSourceModule()
    private val local = sources.provideLocalCreator(RuntimeEnvironment.getApplication())
    private val remote = sources.provideRemoteCreator()
    private val sessionLocal = sources.provideSessionLocal(local)
    private val appSettingsLocal = sources.provideappSettingsLocal(local)
    private val itemLocal = sources.provideItemLocal(local)
    private val geoFenceLocal = sources.provideGeoFencesCache(local)
    private val batchRemote = sources.provideBatchRemote(remote)
    private val itemRemote = sources.provideItemRemote(remote)
    private val sessionRemote = sources.provideSessionRemote(remote)
    private val events = EventFactoryModule().let { it.provideEventObservable(it.provideEventFactory()) }
    private val analytics = fake<AnalyticsRepository>("postEvent" to { })
    private val repositories = RepositoriesModule()
    /**
     * The same address cache provider is called separately for each repository, as are the user
     * messages provider and others.
     */
    private val session = repositories.provideAuthRepository(sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal,
        sources.provideAddressCache(local), geoFenceLocal, sources.provideReportsLocal(local), events, batchRemote)
    private val items = repositories.provideItemRepository(itemLocal, itemRemote, sessionLocal, appSettingsLocal, batchRemote,
        sessionRemote, sources.provideUserMessagesLocal(local), sources.provideGisRemote(remote), sources.provideAddressCache(local),
        geoFenceLocal, events, analytics)
    private val batch = repositories.provideBatchRepository(batchRemote, itemLocal, itemRemote, sessionLocal, appSettingsLocal,
        sessionRemote, sources.provideUserMessagesLocal(local), sources.provideNotificationRemote(remote), geoFenceLocal, events, analytics)

    /** Off the main thread, as the app's use cases run (Room refuses the main thread) */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun login() = io {
        // Logs in with the server's token, then runs the post-login initialization that loads the
        // user.
        Login(session, analytics).params(server.token()).run()
        PostInitialization(session, batch, analytics).run()
    }

    @Test
    fun `login opens a session, the post-login batch loads the user, units are searched`() {
        login()
        // A checkSession call on the new sid must succeed without throwing.
        io { session.checkSession(session.sid) }
        assertEquals(1001L, session.userId)
        assertEquals("demo_user", session.user.name)
        assertEquals(listOf("Car 03", "Truck 01", "Van 02"), io { items.searchUnits() }.map { it.name }.sorted())
        assertEquals(listOf("Delivery fleet"), io { items.searchGroups() }.map { it.name })
    }

    @Test
    fun `a setting is saved to the user's custom properties on the server`() {
        login()
        val settings = repositories.provideSettingsRepository(RuntimeEnvironment.getApplication(), sessionLocal, appSettingsLocal, events, batchRemote)
        // Picks the layer the stored property does not already hold, so the assertion can only
        // pass if the save really wrote to the server: stored "2" gives 1, anything else gives 2.
        val layer = if (server.customProperty(1001, "m_ml") == "2") 1 else 2
        io {
            settings.saveMapLayer(layer)
            settings.saveSettings()
        }
        assertEquals(layer.toString(), server.customProperty(1001, "m_ml"))
    }

    @Test
    fun `a bad token is refused with code 8`() {
        try {
            io { session.login("not-a-token") }
            fail()
        } catch (e: EnterpriseException) {
            assertEquals(8, e.code)
        }
    }

    @Test
    fun `a geofence delete or a notification change that the server refuses fails with its code`() {
        login()
        // The ids 999 match no geofence or notification created by the login, so the server is
        // expected to refuse both calls.
        val notification = NotificationData(999, null, null, itemsIds = listOf(), actions = JsonArray(), controlType = "", resourceId = 1002)
        listOf<() -> Unit>(
            { sources.provideGeoFenceRemote(remote).deleteGeoFence(1002, 999, session.sid) },
            { sources.provideNotificationRemote(remote).delete(notification, session.sid) }
        ).forEach { call ->
            try {
                io { call() }
                fail()
            } catch (e: com.jalberix.wialon.data.EnterpriseException) {
                assertEquals(4, e.code)
            }
        }
    }

    @Test
    fun `a unit in a geofence that the app has not loaded is left out of the dashboard's geofences`() {
        login()
        val geoFenceRemote = sources.provideGeoFenceRemote(remote)
        val geoFences = repositories.provideGeoFenceRepository(sessionLocal, events, geoFenceRemote, geoFenceLocal)
        io { geoFences.getGeoFences() }
        // another client adds a geofence over the client site after the app has loaded the list
        io { geoFenceRemote.createGeoFence(GeoFenceDetailsData(1002, 0, "Yard", 0x80FF0000.toInt(), null, 1, 19, null).apply {
            type = 3; wParam = 100; points = listOf(GeoFencePointData(27.6105, 53.9201, 100)) }, session.sid) }
        // Truck 01 is placed on the same point as the new geofence's single point; that point is
        // given as longitude, latitude, whereas Position takes latitude, longitude.
        val truck = unit(2001).copy(position = Position(53.9201, 27.6105))
        val state = UnitState(null, null, null, null, null, null, null, null, null, null, null, null, null)
        // Resolves which geofences of resource "1002" contain each unit; a state with all fields
        // null is enough for this.
        val zones = io { geoFences.resolveZonesForDashboard(listOf(truck to state), listOf("1002")) }
        assertEquals(listOf("Client site"), zones.keys.map { it.name })
    }

    @Test
    fun `an expired session is opened again with the token and the call goes on`() {
        login()
        val oldSid = session.sid
        // After the server drops every session, searchUnits must still return all 3 units, and the
        // repository must hold a new sid obtained with the token.
        server.expireSessions()
        assertEquals(3, io { items.searchUnits() }.size)
        assertTrue(session.sid != oldSid)
    }
}
