/*
 * Links the command screen and its presenter: the presenter loads a command by unit ids and name,
 * then sends it with a parameter string, and the view builds its form or reports the outcome.
 */
package com.jalberix.wialon.presentation.commands

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface CommandContract {
    interface ContractView : MvpView {

        fun buildUi(command: com.jalberix.wialon.domain.interactor.commands.Command)

        fun showSuccessDialog()

        fun showErrorDialog()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getCommand(unitId: LongArray, commandName: String)

        fun startCommand(unitId: LongArray, commandName: String, commandParams: String)
    }
}
