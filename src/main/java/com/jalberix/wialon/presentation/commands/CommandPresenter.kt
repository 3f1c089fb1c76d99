/*
 * Loads one command by name for the given units and runs it, showing an error or success dialog on
 * the attached view. A successful getCommand keeps the Command it loaded. startCommand posts the
 * analytics event for the command type only after that, but executes the command either way.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommand
import com.jalberix.wialon.e
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommandPresenter
@Inject constructor(
    private val getCommand: GetCommand,
    private val executeCommand: ExecuteCommand,
    private val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<CommandContract.ContractView>(), CommandContract.Presenter {

    // Set only when getCommand succeeds and stays null after a failure, which suppresses the
    // analytics event in startCommand.
    private var command: Command? = null

    override fun getCommand(unitId: LongArray, commandName: String) {
        getCommand.params(unitId, commandName)
            .execute {
                // either takes the failure handler first and the success handler second. Both
                // reach the view only if one is attached, but a loaded command is stored
                // regardless.
                it.either(
                    {
                        e("handle error")
                        ifViewAttached { view -> view.showErrorDialog() }
                    },
                    { command ->
                        this.command = command
                        ifViewAttached { view ->
                            view.buildUi(command)
                        }
                    }
                )
            }
    }

    override fun startCommand(unitId: LongArray, commandName: String, commandParams: String) {
        executeCommand.params(unitId, commandName, commandParams)
            .execute {
                it.either(
                    { ifViewAttached { view -> view.showErrorDialog() } },
                    { ifViewAttached { view -> view.showSuccessDialog() } }
                )
            }

        // Posted outside the execute callback, so the event is sent whether or not execution
        // succeeds, using the last loaded command's type.
        if (command != null) {
            val commandType = command!!.commandType
            analyticsPostEvent.params(AnalyticsEvent(
                "command_type",
                "type",
                commandType
            )
            ).execute {  }
        }
    }
}
