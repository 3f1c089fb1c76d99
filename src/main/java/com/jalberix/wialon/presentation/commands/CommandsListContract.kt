/*
 * Pairs the commands-list view with its presenter. The presenter loads, opens or starts commands
 * for an array of unit ids, and the view gets the list and a result dialog.
 */
package com.jalberix.wialon.presentation.commands

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface CommandsListContract {

    interface ContractView : MvpView {
        fun updatedCommands(commands: List<CommandItemModel>)

        fun showErrorDialog()
        fun showSuccessDialog()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getCommands(unitId: LongArray)
        fun showCommand(unitId: LongArray, commandName: String)
        fun startCommand(unitId: LongArray, commandName: String, commandParams: String)
    }

}
