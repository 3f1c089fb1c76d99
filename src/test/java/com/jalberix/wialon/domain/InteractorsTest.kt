/*
 * Tests domain interactors one at a time against repositories built by fake(). Those fakes answer
 * only the named members and throw on any other, so each test also pins which repository calls an
 * interactor may make. Each interactor gets its params and is run inside runBlocking. Its Either
 * result is cast to Right where success is expected.
 */
package com.jalberix.wialon.domain

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.CommandTemplate
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class InteractorsTest {

    @Test
    fun `commands of several units are merged by name and list the units that lack them`() {
        val units = listOf(unit(1), unit(2))
        val commands = mapOf(
            1L to listOf(Command("Engine off", "custom_msg", "tcp", 1, "")),
            2L to listOf(Command("Engine off", "custom_msg", "tcp", 1, ""), Command("Photo", "query_photo", "tcp", 1, ""))
        )
        // getCommands hands out copies that each start with a fresh empty notAvailableFor list,
        // and getUnit resolves the unit ids the interactor looks up.
        val getCommandsList = GetCommandsList(
            fake<CommandRepository>(
                "getCommands" to { args -> commands.getValue(args[0] as Long).map { it.copy(notAvailableFor = arrayListOf()) } },
                "getCommandTemplates" to { setOf(CommandTemplate("query_photo")) }),
            fake<ItemRepository>("getUnit" to { args -> units.first { it.id == args[0] } })
        )
        // Unit 1 lacks Photo. After merging by name, Photo lists unit 1 as lacking it and Engine
        // off lists no unit. Only Photo's type, query_photo, has a template.
        val result = runBlocking { getCommandsList.params(longArrayOf(1, 2)).run() } as Either.Right
        assertEquals(listOf("Engine off", "Photo"), result.b.map { it.name })
        assertEquals(emptyList<Long>(), result.b[0].notAvailableFor.map { it.id })
        assertEquals(listOf(1L), result.b[1].notAvailableFor.map { it.id })
        assertEquals(CommandTemplate("query_photo"), result.b[1].template)
        assertEquals(null, result.b[0].template)
    }

    @Test
    fun `push subscription check tells the missing token, no, a valid and another token's subscription`() {
        // The session fake also asserts that the three params arrive unchanged, and the
        // NotificationRepository fake answers nothing, so none of these cases may call it.
        fun check(token: String, sameApp: Boolean, sameToken: Boolean) = runBlocking {
            CheckPushes(
                fake<AppSettingsRepository>("getFcmToken" to { token }),
                fake<SessionRepository>(
                    "isSameMobileAppProperties" to { args -> assertEquals(listOf("App", "id", "Pixel"), args); sameApp },
                    "isSameFcmTokens" to { sameToken }),
                fake<NotificationRepository>()
            ).params("App", "id", "Pixel").run()
        }
        // An empty token gives a Left whatever the flags are. With a token, differing app
        // properties mean no subscription, and matching properties with differing tokens mean
        // another token's subscription.
        assertEquals(Either.Left(Failure.FcmTokenNotAvailable), check("", true, true))
        assertEquals(Either.Right(PushesCheckResult.NoSubscription), check("t", false, true))
        assertEquals(Either.Right(PushesCheckResult.HaveValidSubscription), check("t", true, true))
        assertEquals(Either.Right(PushesCheckResult.HaveSubscriptionWithAnotherFcm), check("t", true, false))
    }

    @Test
    fun `marking as read takes one notification's messages, or all of them for the empty name`() {
        val calls = mutableListOf<String>()
        val repository = fake<NotificationRepository>(
            "markAllNotificationMessagesAsRead" to { calls.add("all") },
            "markSelectedNotificationMessagesAsRead" to { args -> calls.add(args[0] as String) })
        runBlocking {
            // A name goes to markSelectedNotificationMessagesAsRead as its first argument, and the
            // empty name goes to markAllNotificationMessagesAsRead.
            MarkAllNotificationMessagesAsRead(repository).params("Speeding").run()
            MarkAllNotificationMessagesAsRead(repository).params("").run()
        }
        assertEquals(listOf("Speeding", "all"), calls)
    }

    @Test
    fun `connection states split the units by their tracker's connection`() {
        // Unit 3 has no connection value and is expected among the offline units together with
        // unit 2.
        val units = listOf(unit(1, connection = 1), unit(2, connection = 0), unit(3))
        val result = runBlocking {
            GetDashboardConnectionStates(
                fake<ItemRepository>("getUnitStates" to { null }, "getUnits" to { units }),
                fake<CommandRepository>("getCommands" to { args -> if (args[0] == 2L) listOf(Command("c", "t", "", 1, "")) else emptyList() }),
                fake<ReportsRepository>("getCachedTemplates" to { null }),
                fake<SessionRepository>("isHostingMonitoringMode" to { true })
            ).run()
        } as Either.Right
        assertEquals(listOf(1L), result.b.getValue(UnitStatus.ONLINE).map { it.key.id })
        assertEquals(listOf(2L, 3L), result.b.getValue(UnitStatus.OFFLINE).map { it.key.id })
        // hasCommands is read back from the same unit objects the fake returned, and only unit 2,
        // the one with a command, has it set to true.
        assertEquals(listOf(false, true, false), units.map { it.hasCommands })
    }

    @Test
    fun `removing the active account ends its session if it has one, and every removed account leaves the device`() {
        val calls = mutableListOf<String>()
        var active: AppAccount? = AppAccount("me", "wialon")
        var sid = "sid1"
        val accounts = fake<AccountRepository>(
            "getActiveAccount" to { active!! },
            "removeActiveAccount" to { calls.add("removeActive") },
            "removeAccount" to { args -> calls.add("remove " + (args[0] as AppAccount).name) })
        val session = fake<SessionRepository>("getSid" to { sid }, "logout" to { args -> calls.add("logout ${args[0]} ${args[1]}") })
        // The first call removes a non-active account and records only its removal. The second
        // removes the active account with sid1, giving logout with true, removeActive, then the
        // removal. With an empty sid, logout is still called with an empty sid and false, hence
        // the double space. With no active account, only the removal of other is recorded.
        runBlocking {
            RemoveAccount(session, accounts).params(AppAccount("other", "wialon")).run()
            RemoveAccount(session, accounts).params(AppAccount("me", "wialon")).run()
            sid = ""
            RemoveAccount(session, accounts).params(AppAccount("me", "wialon")).run()
            active = null
            RemoveAccount(session, accounts).params(AppAccount("other", "wialon")).run()
        }
        assertEquals(listOf("remove other", "logout sid1 true", "removeActive", "remove me",
            "logout  false", "removeActive", "remove me", "remove other"), calls)
    }
}
