/*
 * Remembers across instance-state saves whether a login attempt was in progress for the accounts
 * list, and asks the view to retry the login when the state is re-applied.
 */
package com.jalberix.wialon.presentation.login.account

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class AccountsListState : RestorableViewState<AccountsListContract.ContractView> {

	companion object {

		/**
		 * Key to save [state].
		 */
		private val KEY_STATE = AccountsListState::class.java.name + "KeyState"

		private val STATE_DO_NOTHING = 0
		private val STATE_LOGGING = 1
	}

	private var state: Int = 0

	override fun saveInstanceState(out: Bundle) {
		out.putInt(KEY_STATE, state)
	}

	override fun apply(view: AccountsListContract.ContractView?, retained: Boolean) {
		// Only the logging state acts; the default state leaves the view untouched, and a null
		// view is skipped.
		if (state == STATE_LOGGING) {
			view?.tryLogin()
		}
	}

	override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<AccountsListContract.ContractView>? {
		if (`in` == null) {
			return null
		}
		// A missing key falls back to doing nothing.
		state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)
		return this
	}

	fun setStateLogging() {
		state = STATE_LOGGING
	}
}
