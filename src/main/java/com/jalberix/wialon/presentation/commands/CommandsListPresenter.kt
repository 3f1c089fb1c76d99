/*
 * Presenter for a command list screen: it loads commands for one or more unit ids, executes a
 * chosen command, hands command display to the navigator and posts analytics events. The list that
 * getCommands loads is kept in commands, and startCommand later searches it to find the command
 * type to report.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommandsListPresenter
@Inject constructor(
        private val getCommands: GetCommandsList,
        private val executeCommand: ExecuteCommand,
        private val analyticsPostEvent: AnalyticsPostEvent,
        private val navigator: AppNavigator) :
        MvpBasePresenter<CommandsListContract.ContractView>(),
        CommandsListContract.Presenter {

    // The last successfully loaded list. It stays empty until getCommands succeeds while a view is
    // attached, and until then startCommand posts no command_type event.
    private var commands: List<Command> = emptyList()

    override fun getCommands(unitId: LongArray) {
        getCommands.params(unitId).execute { either ->
            either.either(
                    {
                        e("handle error")
                    },
                    { commands ->
                        ifViewAttached {
                            this@CommandsListPresenter.commands = commands
                            it.updatedCommands(commands.map {
                                it.toCommandItemModel(unitId)
                            })
                        }
                    }
            )
        }
        // The analytics source depends on how many ids were passed: one id, e.g. [42], gives
        // "unit_menu", and two or more give "group_menu". An empty array posts nothing.
        if (unitId.isNotEmpty()) {
            val source = if (unitId.size == 1) "unit_menu" else "group_menu"
            analyticsPostEvent.params(AnalyticsEvent(source, "type", "SEND_COMMAND")).execute { }
        }
    }

    override fun startCommand(unitId: LongArray, commandName: String, commandParams: String) {
        executeCommand.params(unitId, commandName, commandParams).execute { either ->
            either.either(
                    {
                        ifViewAttached {
                            it.showErrorDialog()
                        }
                    },
                    {
                        ifViewAttached {
                            it.showSuccessDialog()
                        }
                    }
            )
        }

        // Posts one event for each stored command whose name equals commandName, whatever the
        // execution outcome. If names repeat, several events are posted.
        commands.forEach {
            if (it.name == commandName) {
                analyticsPostEvent.params(AnalyticsEvent("command_type", "type", it.commandType)).execute { }
            }
        }
    }

    override fun showCommand(unitId: LongArray, commandName: String) {
        navigator.showCommand(unitId, commandName)
    }
}
