/*
 * Records whether the settings view should show loading or nothing, and on apply calls onRestored
 * in the nothing case. The value lives only in memory, because saveInstanceState writes nothing.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class TriggerTypeSettingsState : RestorableViewState<TriggerTypeSettingsContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }

    /**
     * Starts at STATE_DO_NOTHING, so a new instance makes apply call onRestored.
     */
    private var state: Int = 0

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun saveInstanceState(out: Bundle) {
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<TriggerTypeSettingsContract.ContractView>? {
        // A null bundle returns null, which marks the restore as failed so a new view state is
        // created.
        return if (bundle == null) {
            null
        } else this
    }

    override fun apply(view: TriggerTypeSettingsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> view?.onRestored()
            STATE_SHOW_LOADING -> {
            }
        }
    }
}
