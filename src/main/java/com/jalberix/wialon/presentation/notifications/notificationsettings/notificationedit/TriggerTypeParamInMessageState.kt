/*
 * Keeps no view state: apply and saveInstanceState do nothing, so nothing is replayed to the view
 * after a configuration change or restore.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class TriggerTypeParamInMessageState : RestorableViewState<TriggerTypeParamInMessageContract.ContractView> {

    override fun apply(view: TriggerTypeParamInMessageContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
    }

    override fun restoreInstanceState(bundle: Bundle?):
            RestorableViewState<TriggerTypeParamInMessageContract.ContractView> {
        // Returns itself even for a null bundle, so a restore always reports this instance as the
        // restored state.
        return this
    }

}
